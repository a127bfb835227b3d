/*
 * Declares one method that takes the SingleStoreView to be injected.
 */
package app.storelist;

public interface SingleStoreViewInjector {
    void injectSingleStoreView(SingleStoreView singleStoreView);
}
