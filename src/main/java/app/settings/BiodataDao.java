/*
 * Reads and writes the biodata table, which has id and secret columns. Each public method wraps
 * its work in a Callable and hands it to DbCoroutines along with the caller's continuation,
 * returning whatever that call returns. trackEvent inserts or replaces a row through
 * BiodataInsertAdapter, markServerMessageSeen deletes the row with a given id through the shared
 * BiodataDeleteAdapter statement, and resolveText reads the secret for an id. The two writes each
 * run inside a transaction on the shared DatabaseState.
 */
package app.settings;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import coroutines.DbCoroutines;
import app.callbacks.DatabaseState;
import database.SqlQuery;
import dbutil.DbQueries;
import app.model.BioData;
import sqlite.Statement;

public final class BiodataDao implements AppSettingsRepository {

    public final DatabaseState database;

    public final BiodataInsertAdapter insertAdapter;

    public final BiodataDeleteAdapter deleteStatement;

    public BiodataDao(DatabaseState databaseState) {
        this.database = databaseState;
        this.insertAdapter = new BiodataInsertAdapter(databaseState);
        new AtomicBoolean(false);
        this.deleteStatement = new BiodataDeleteAdapter(databaseState);
    }

    @Override
    public final Object trackEvent(final BioData bioData, Continuation<? super Unit> callback) {
        return DbCoroutines.execute(this.database, new Callable<Unit>() {
            @Override
            public final Unit call() throws Exception {
                DatabaseState databaseState = BiodataDao.this.database;
                // setTransactionSuccessful is reached only when insert returns normally;
                // endTransaction in finally closes the transaction either way.
                databaseState.beginTransaction();
                try {
                    BiodataDao.this.insertAdapter.insert(bioData);
                    databaseState.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    databaseState.endTransaction();
                }
            }
        }, callback);
    }

    @Override
    public final Object markServerMessageSeen(final String str, Continuation<? super Unit> callback) {
        return DbCoroutines.execute(this.database, new Callable<Unit>() {
            @Override
            public final Unit call() throws Exception {
                BiodataDao biodataDao = BiodataDao.this;
                BiodataDeleteAdapter biodataDeleteAdapter = biodataDao.deleteStatement;
                // The statement comes from the shared adapter and goes back through release in
                // finally, even if the delete throws.
                Statement statement = biodataDeleteAdapter.acquire();
                String id = str;
                if (id == null) {
                    // A null id binds NULL, and since id = NULL is never true in SQL, no row is
                    // deleted.
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, id);
                }
                DatabaseState databaseState = biodataDao.database;
                databaseState.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    databaseState.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    databaseState.endTransaction();
                    biodataDeleteAdapter.release(statement);
                }
            }
        }, callback);
    }

    @Override
    public final Object resolveText(String str, Continuation<? super String> callback) {
        // The query is bound here, outside the Callable, and released in the Callable's finally
        // after the cursor closes, so each resolveText call runs it once.
        final SqlQuery query = SqlQuery.acquire(1, "SELECT secret FROM biodata WHERE id = ?");
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        return DbCoroutines.executeCancellable(this.database, new CancellationSignal(), new Callable<String>() {
            @Override
            public final String call() throws Exception {
                DatabaseState databaseState = BiodataDao.this.database;
                SqlQuery sqlQuery = query;
                Cursor cursor = DbQueries.query(databaseState, sqlQuery, false);
                try {
                    String string = null;
                    // Returns null both when no row has the id and when that row's secret column
                    // is NULL.
                    if (cursor.moveToFirst()) {
                        if (!cursor.isNull(0)) {
                            string = cursor.getString(0);
                        }
                    }
                    return string;
                } finally {
                    cursor.close();
                    sqlQuery.release();
                }
            }
        }, callback);
    }
}
