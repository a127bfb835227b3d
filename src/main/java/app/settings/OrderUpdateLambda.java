package app.settings;

import com.app.tgtg.model.remote.order.OrderState;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Holds the arguments for updateOrderStateAndSync until it is invoked with a callback. The flag passed is
 * always false.
 */
public final class OrderUpdateLambda implements Function1 {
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
        // The only argument must be a Continuation, or the cast throws.
        Continuation callback = (Continuation) obj;
        return OrderDao.DefaultImpls.updateOrderStateAndSync(this.dao, this.orderId, this.state, this.flag, callback);
    }
}
