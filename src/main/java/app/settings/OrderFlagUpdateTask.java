/*
 * Callable that runs the DAO's set-needs-sync prepared statement for one order inside a
 * transaction. The statement is acquired and bound before the transaction begins, and only the
 * execution runs inside it. It goes back to the shared holder in finally, even when the update
 * throws.
 */
package app.settings;

import java.util.concurrent.Callable;

import kotlin.Unit;
import app.callbacks.DatabaseState;
import database.SharedStatement;
import sqlite.Statement;

public final class OrderFlagUpdateTask implements Callable<Unit> {
    public final boolean enabled;
    public final String orderId;
    public final OrderDaoImpl dao;

    public OrderFlagUpdateTask(OrderDaoImpl orderDaoImpl, boolean z, String str) {
        this.dao = orderDaoImpl;
        this.enabled = z;
        this.orderId = str;
    }

    @Override
    public final Unit call() throws Exception {
        OrderDaoImpl orderDaoImpl = this.dao;
        SharedStatement sharedStatement = orderDaoImpl.get__preparedStmtOfSetNeedsSync();
        Statement statement = sharedStatement.acquire();
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false. A null
        // orderId then binds NULL at position 2.
        statement.bindLong(1, (long) (this.enabled ? 1 : 0));
        String str = this.orderId;
        if (str == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, str);
        }
        DatabaseState databaseState = orderDaoImpl.get__db();
        databaseState.beginTransaction();
        try {
            statement.executeUpdateDelete();
            databaseState.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            databaseState.endTransaction();
            sharedStatement.release(statement);
        }
    }
}
