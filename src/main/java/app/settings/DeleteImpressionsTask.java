/*
 * Callable run by ImpressionDao.deleteImpressions that passes the list to handleAll on the DAO's
 * ImpressionDeleteAdapter, which matches rows by id. All the deletes share one transaction, and
 * that transaction is marked successful only if handleAll returns without throwing.
 */
package app.settings;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import app.callbacks.DatabaseState;

public final class DeleteImpressionsTask implements Callable<Unit> {
    public final List impressions;
    public final ImpressionDao dao;

    public DeleteImpressionsTask(ImpressionDao impressionDao, List list) {
        this.dao = impressionDao;
        this.impressions = list;
    }

    @Override
    public final Unit call() throws Exception {
        ImpressionDao impressionDao = this.dao;
        DatabaseState databaseState = impressionDao.database;
        databaseState.beginTransaction();
        try {
            impressionDao.deleteAdapter.handleAll(this.impressions);
            databaseState.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            databaseState.endTransaction();
        }
    }
}
