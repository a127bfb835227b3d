/*
 * Callable that writes one order through the DAO's update adapter inside a transaction. It binds
 * the order to an acquired statement and runs it with executeUpdateDelete.
 */
package app.settings;

import com.app.tgtg.model.remote.Order;

import java.util.concurrent.Callable;

import kotlin.Unit;
import app.callbacks.DatabaseState;
import database.EntityAdapter;
import sqlite.Statement;

public final class OrderInsertTask implements Callable<Unit> {
    public final Order order;
    public final OrderDaoImpl dao;

    public OrderInsertTask(OrderDaoImpl orderDaoImpl, Order order) {
        this.dao = orderDaoImpl;
        this.order = order;
    }

    @Override
    public final Unit call() throws Exception {
        OrderDaoImpl orderDaoImpl = this.dao;
        DatabaseState databaseState = orderDaoImpl.get__db();
        databaseState.beginTransaction();
        try {
            EntityAdapter adapter = orderDaoImpl.get__updateAdapterOfOrder();
            Order order = this.order;
            Statement statement = adapter.acquire();
            try {
                adapter.bind(statement, order);
                statement.executeUpdateDelete();
                // The statement is released on both paths: here before marking success, and in the
                // catch before rethrowing. A failure in bind or execute therefore still returns
                // the statement to the adapter, and the outer finally then closes the transaction.
                adapter.release(statement);
                databaseState.setTransactionSuccessful();
                return Unit.INSTANCE;
            } catch (Throwable th2) {
                adapter.release(statement);
                throw th2;
            }
        } finally {
            databaseState.endTransaction();
        }
    }
}
