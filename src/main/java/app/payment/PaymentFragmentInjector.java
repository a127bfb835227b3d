/*
 * Declares one no-argument method, injectPaymentFragment, that implementers must provide.
 */
package app.payment;

public interface PaymentFragmentInjector {
    void injectPaymentFragment();
}
