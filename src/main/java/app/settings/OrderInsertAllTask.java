package app.settings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import core.UnitValue;
import app.callbacks.DatabaseState;

/**
 * Writes every order through ordersAdapter in one transaction. A failure on any order leaves
 * success unmarked, so the batch is not committed.
 */
public final class OrderInsertAllTask implements Callable {
    public final OrderDaoImpl dao;
    public final List orders;

    public OrderInsertAllTask(OrderDaoImpl orderDaoImpl, ArrayList arrayList) {
        this.dao = orderDaoImpl;
        this.orders = arrayList;
    }

    @Override
    public final Object call() throws Exception {
        OrderDaoImpl orderDaoImpl = this.dao;
        DatabaseState databaseState = orderDaoImpl.database;
        databaseState.beginTransaction();
        try {
            orderDaoImpl.ordersAdapter.handleAll(this.orders);
            databaseState.setTransactionSuccessful();
            return UnitValue.INSTANCE;
        } finally {
            databaseState.endTransaction();
        }
    }
}
