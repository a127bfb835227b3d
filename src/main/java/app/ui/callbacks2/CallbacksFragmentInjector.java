/*
 * An interface with one method that takes and returns nothing.
 */
package app.ui.callbacks2;

public interface CallbacksFragmentInjector {
    void injectCallbacksFragment();
}
