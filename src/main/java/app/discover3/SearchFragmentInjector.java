/*
 * Declares one method that injects a given SearchFragment instance.
 */
package app.discover3;

public interface SearchFragmentInjector {
    void injectSearchFragment(SearchFragment searchFragment);
}
