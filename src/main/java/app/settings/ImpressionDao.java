/*
 * Reads and writes the impressions table. Inserts go through an anonymous EntityAdapter that binds
 * all sixteen columns of an Impression. Single-row and full-table deletes go through
 * ImpressionDeleteAdapter and ImpressionDeleteAllAdapter, and reads go through
 * LoadImpressionsTask. Every method hands a Callable or function to DbCoroutines or Transactions
 * with the caller's continuation and returns that call's result. The database and the three
 * adapters are shared by all calls on one DAO.
 */
package app.settings;

import android.os.CancellationSignal;

import androidx.compose.ui.platform.c1_2;

import java.util.List;
import java.util.concurrent.Callable;

import app.analytics.Impression;
import app.analytics.ImpressionContextType;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import coroutines.DbCoroutines;
import app.callbacks.DatabaseState;
import database.EntityAdapter;
import database.SqlQuery;
import database.Transactions;
import sqlite.Statement;

public final class ImpressionDao implements ImpressionRepository {

    public final DatabaseState database;

    public final EntityAdapter insertAdapter;

    public final ImpressionDeleteAdapter deleteAdapter;

    public final ImpressionDeleteAllAdapter deleteAllStatement;

    public final c1_2 converters = new c1_2();

    public ImpressionDao(DatabaseState databaseState) {
        this.database = databaseState;
        this.insertAdapter = new EntityAdapter(databaseState) {
            @Override
            public final String createQuery() {
                // Columns and placeholders line up one to one, so bind must fill positions 1 to 16
                // in this order. nullif(?, 0) stores an id of 0 as NULL, so such an impression is
                // written without an explicit id. Any other id is written as given and, through
                // INSERT OR REPLACE, replaces a row that conflicts with it on a unique key.
                return "INSERT OR REPLACE INTO `impressions` (`sessionId`,`timeStampUtc`,`timeStampLocal`,`itemId`,`contextType`,`itemStock`,`discoverBucketId`,`itemPositionHorizontal`,`itemPositionVertical`,`coverPictureId`,`logoPictureId`,`deeplinkId`,`platform`,`version`,`storeName`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public final void bind(Statement statement, Object obj) {
                String str;
                // Only Impression objects may reach this adapter, since the cast throws for
                // anything else. Each nullable field binds SQL NULL when it is null.
                Impression impression = (Impression) obj;
                String sessionId = impression.sessionId;
                if (sessionId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, sessionId);
                }
                String timeStampUtc = impression.timeStampUtc;
                if (timeStampUtc == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, timeStampUtc);
                }
                String timeStampLocal = impression.timeStampLocal;
                if (timeStampLocal == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, timeStampLocal);
                }
                String itemId = impression.itemId;
                if (itemId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, itemId);
                }
                ImpressionDao.this.converters.getClass();
                ImpressionContextType impressionContextType = impression.contextType;
                if (impressionContextType == null) {
                    str = null;
                } else {
                    // The context type is stored as its toString text, and a null type becomes
                    // NULL.
                    str = impressionContextType.toString();
                }
                if (str == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, str);
                }
                // itemStock is bound without a null check, unlike the fields around it.
                statement.bindLong(6, impression.itemStock);
                String discoverBucketId = impression.discoverBucketId;
                if (discoverBucketId == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, discoverBucketId);
                }
                Integer itemPositionHorizontal = impression.itemPositionHorizontal;
                if (itemPositionHorizontal == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, itemPositionHorizontal.intValue());
                }
                Integer itemPositionVertical = impression.itemPositionVertical;
                if (itemPositionVertical == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, itemPositionVertical.intValue());
                }
                String coverPictureId = impression.coverPictureId;
                if (coverPictureId == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, coverPictureId);
                }
                String logoPictureId = impression.logoPictureId;
                if (logoPictureId == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, logoPictureId);
                }
                String deeplinkId = impression.deeplinkId;
                if (deeplinkId == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, deeplinkId);
                }
                String platform = impression.platform;
                if (platform == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, platform);
                }
                String version = impression.version;
                if (version == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, version);
                }
                String storeName = impression.storeName;
                if (storeName == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, storeName);
                }
                // Bound last, into the nullif placeholder, so an id of 0 here lets the row be
                // written without an explicit id.
                statement.bindLong(16, impression.id);
            }
        };
        this.deleteAdapter = new ImpressionDeleteAdapter(databaseState);
        this.deleteAllStatement = new ImpressionDeleteAllAdapter(databaseState);
    }

    @Override
    public final Object clear(Continuation<? super Unit> continuation) {
        // DeleteAllImpressionsTask empties the whole table through deleteAllStatement.
        DeleteAllImpressionsTask task = new DeleteAllImpressionsTask(this);
        return DbCoroutines.execute(this.database, task, continuation);
    }

    @Override
    public final Object insert(final Impression impression, Continuation<? super Unit> callback) {
        return DbCoroutines.execute(this.database, new Callable<Unit>() {
            @Override
            public final Unit call() throws Exception {
                DatabaseState databaseState = ImpressionDao.this.database;
                databaseState.beginTransaction();
                try {
                    // Writes one row per call; the transaction closes in finally whether or not
                    // the insert throws.
                    ImpressionDao.this.insertAdapter.insert(impression);
                    databaseState.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    databaseState.endTransaction();
                }
            }
        }, callback);
    }

    @Override
    public final Object insertAll(final List<Impression> list, Continuation<? super Unit> callback) {
        return DbCoroutines.execute(this.database, new Callable<Unit>() {
            @Override
            public final Unit call() throws Exception {
                DatabaseState databaseState = ImpressionDao.this.database;
                databaseState.beginTransaction();
                try {
                    EntityAdapter adapter = ImpressionDao.this.insertAdapter;
                    // One statement is acquired for the whole list and rebound for each item. It
                    // is released in finally before the transaction is marked successful. If any
                    // item throws, setTransactionSuccessful is skipped for the entire batch. An
                    // empty list runs no insert at all.
                    Statement statement = adapter.acquire();
                    try {
                        for (Impression item : list) {
                            adapter.bind(statement, item);
                            statement.executeInsert();
                        }
                    } finally {
                        adapter.release(statement);
                    }
                    databaseState.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    databaseState.endTransaction();
                }
            }
        }, callback);
    }

    @Override
    public final Object runBatchInTransaction(Continuation<? super List<Impression>> continuation) {
        // ImpressionsBatchLambda calls processBatch with a size of 500, and
        // Transactions.withTransaction supplies the surrounding transaction.
        return Transactions.withTransaction(this.database, new ImpressionsBatchLambda(this), continuation);
    }

    @Override
    public final Object deleteImpressions(List<Impression> list, Continuation<? super Unit> continuation) {
        DeleteImpressionsTask task = new DeleteImpressionsTask(this, list);
        return DbCoroutines.execute(this.database, task, continuation);
    }

    @Override
    public final Object getImpressions(int limit, Continuation<? super List<Impression>> continuation) {
        // The limit is bound as the only parameter. A limit of 0 returns no rows, and SQLite
        // treats a negative limit as no limit. The acquired query goes to LoadImpressionsTask
        // along with a fresh CancellationSignal.
        SqlQuery query = SqlQuery.acquire(1, "SELECT * FROM impressions LIMIT ?");
        query.bindLong(1, limit);
        CancellationSignal signal = new CancellationSignal();
        LoadImpressionsTask task = new LoadImpressionsTask(this, query);
        return DbCoroutines.executeCancellable(this.database, signal, task, continuation);
    }
}
