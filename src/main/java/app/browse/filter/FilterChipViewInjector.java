/*
 * Contract for injecting the filter chip view; the call takes no argument.
 */
package app.browse.filter;

public interface FilterChipViewInjector {
    void injectFilterChipView();
}
