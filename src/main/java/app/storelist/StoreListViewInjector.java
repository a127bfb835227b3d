/*
 * Declares one no-argument method, injectStoreListView, which returns nothing.
 */
package app.storelist;

public interface StoreListViewInjector {
    void injectStoreListView();
}
