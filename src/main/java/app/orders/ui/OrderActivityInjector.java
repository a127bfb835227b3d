/*
 * Declares one method, injectOrderActivity, which is handed an OrderActivity instance.
 */
package app.orders.ui;

import com.app.tgtg.activities.orderview.OrderActivity;

public interface OrderActivityInjector {
    void injectOrderActivity(OrderActivity orderActivity);
}
