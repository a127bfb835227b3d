/*
 * Interface with one no-argument method an implementer supplies: injectSearchActivity.
 */
package app.search;

public interface SearchActivityInjector {
    void injectSearchActivity();
}
