/*
 * Contract for a component that injects dependencies into a BrowseMapFragment.
 */
package app.browse.map;

public interface BrowseMapFragmentInjector {
    void injectBrowseMapFragment(BrowseMapFragment browseMapFragment);
}
