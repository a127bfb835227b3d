/*
 * Callable that passes a list of orders to handleAll on the DAO's update adapter inside one
 * transaction. The transaction is marked successful only when handleAll returns without throwing.
 * The constructor takes an ArrayList but stores it as a plain List.
 */
package app.settings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import app.callbacks.DatabaseState;

public final class OrderInsertAllTask implements Callable<Unit> {
    public final OrderDaoImpl dao;
    public final List orders;

    public OrderInsertAllTask(OrderDaoImpl orderDaoImpl, ArrayList arrayList) {
        this.dao = orderDaoImpl;
        this.orders = arrayList;
    }

    @Override
    public final Unit call() throws Exception {
        OrderDaoImpl orderDaoImpl = this.dao;
        DatabaseState databaseState = orderDaoImpl.get__db();
        databaseState.beginTransaction();
        try {
            orderDaoImpl.get__updateAdapterOfOrder().handleAll(this.orders);
            databaseState.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            databaseState.endTransaction();
        }
    }
}
