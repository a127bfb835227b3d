/*
 * Declares one method that takes the BrowseListFragment to be injected.
 */
package app.storelist;

public interface BrowseListFragmentInjector {
    void injectBrowseListFragment(BrowseListFragment browseListFragment);
}
