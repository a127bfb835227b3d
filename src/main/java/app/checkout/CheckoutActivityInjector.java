/*
 * Contract for injecting the checkout activity; the method takes no argument.
 */
package app.checkout;

public interface CheckoutActivityInjector {
    void injectCheckoutActivity();
}
