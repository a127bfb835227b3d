/*
 * Declares one no-argument method, injectPaymentDetailActivity, that implementers must provide.
 */
package app.paymentdetail;

public interface PaymentDetailActivityInjector {
    void injectPaymentDetailActivity();
}
