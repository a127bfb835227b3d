/*
 * Declares one no-argument method, injectBottomSheetFragment, which returns nothing.
 */
package app.ui;

public interface BottomSheetFragmentInjector {
    void injectBottomSheetFragment();
}
