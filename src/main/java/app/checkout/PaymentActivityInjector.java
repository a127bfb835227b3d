/*
 * Contract for injecting the payment activity; the method takes no argument.
 */
package app.checkout;

public interface PaymentActivityInjector {
    void injectPaymentActivity();
}
