package app.settings;

import com.app.tgtg.model.remote.order.OrderState;

import continuation.ResultCallback;
import functions.UnaryFunction;

/**
 * Holds the arguments for updateOrderState until it is invoked with a callback. The flag passed is
 * always false.
 */
public final class OrderUpdateLambda implements UnaryFunction {
    public final OrderDaoImpl dao;
    public final boolean flag = false;
    public final String orderId;
    public final OrderState state;

    public OrderUpdateLambda(OrderDaoImpl orderDaoImpl, String str, OrderState orderState) {
        this.dao = orderDaoImpl;
        this.orderId = str;
        this.state = orderState;
    }

    @Override
    public final Object invoke(Object obj) {
        // The only argument must be a ResultCallback, or the cast throws.
        ResultCallback callback = (ResultCallback) obj;
        return OrderDao.Defaults.updateOrderState(this.dao, this.orderId, this.state, this.flag, callback);
    }
}
