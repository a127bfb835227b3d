/*
 * Interface with one no-argument method an implementer supplies: injectPurchaseSuccessActivity.
 */
package app.purchasesuccess;

public interface PurchaseSuccessActivityInjector {
    void injectPurchaseSuccessActivity();
}
