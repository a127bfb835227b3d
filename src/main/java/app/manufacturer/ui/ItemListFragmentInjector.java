/*
 * Declares one method taking the ItemListFragment, for an implementer to fill.
 */
package app.manufacturer.ui;

public interface ItemListFragmentInjector {
    void injectItemListFragment(ItemListFragment itemListFragment);
}
