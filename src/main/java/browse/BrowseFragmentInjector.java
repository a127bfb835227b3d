/*
 * A single-method interface whose method receives the BrowseFragment to inject.
 */
package browse;

public interface BrowseFragmentInjector {
    void injectBrowseFragment(BrowseFragment browseFragment);
}
