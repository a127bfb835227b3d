/*
 * Callable that empties the impressions table and is run by ImpressionDao.clear. It acquires the
 * DELETE statement from the DAO's ImpressionDeleteAllAdapter and executes it in a transaction on
 * the DAO's database. The statement is released in finally, so the shared statement is returned
 * even when the delete throws.
 */
package app.settings;

import java.util.concurrent.Callable;

import kotlin.Unit;
import app.callbacks.DatabaseState;
import sqlite.Statement;

public final class DeleteAllImpressionsTask implements Callable<Unit> {
    public final ImpressionDao dao;

    public DeleteAllImpressionsTask(ImpressionDao impressionDao) {
        this.dao = impressionDao;
    }

    @Override
    public final Unit call() throws Exception {
        ImpressionDao impressionDao = this.dao;
        ImpressionDeleteAllAdapter impressionDeleteAllAdapter = impressionDao.deleteAllStatement;
        Statement statement = impressionDeleteAllAdapter.acquire();
        DatabaseState databaseState = impressionDao.database;
        databaseState.beginTransaction();
        try {
            statement.executeUpdateDelete();
            databaseState.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            databaseState.endTransaction();
            impressionDeleteAllAdapter.release(statement);
        }
    }
}
