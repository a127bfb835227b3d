/*
 * Declares one no-argument method, injectStoreCardView, which returns nothing.
 */
package app.storelist;

public interface StoreCardViewInjector {
    void injectStoreCardView();
}
