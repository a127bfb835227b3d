/*
 * Declares one no-argument method, injectStoresFragment, which returns nothing.
 */
package app.stores;

public interface StoresFragmentInjector {
    void injectStoresFragment();
}
