/*
 * Declares one method that injects a given DiscoverFragment instance.
 */
package app.discover3;

public interface DiscoverFragmentInjector {
    void injectDiscoverFragment(DiscoverFragment discoverFragment);
}
