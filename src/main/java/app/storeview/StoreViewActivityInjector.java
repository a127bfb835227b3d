/*
 * Declares one no-argument method, injectStoreViewActivity, which returns nothing.
 */
package app.storeview;

public interface StoreViewActivityInjector {
    void injectStoreViewActivity();
}
