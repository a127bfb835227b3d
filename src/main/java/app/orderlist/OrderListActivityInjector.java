/*
 * Declares one no-argument method, injectOrderListActivity, that implementers must provide.
 */
package app.orderlist;

public interface OrderListActivityInjector {
    void injectOrderListActivity();
}
