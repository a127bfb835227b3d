/*
 * A single method with no arguments and no result; implementers give it its meaning.
 */
package app.filters;

public interface FiltersFragmentInjector {
    void injectFiltersFragment();
}
