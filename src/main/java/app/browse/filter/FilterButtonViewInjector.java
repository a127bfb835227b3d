/*
 * Contract for a component that supplies dependencies to a FilterButtonView.
 */
package app.browse.filter;

public interface FilterButtonViewInjector {
    void injectFilterButtonView(FilterButtonView filterButtonView);
}
