/*
 * Declares one no-argument method, injectTelvaRexFragment, which returns nothing.
 */
package app.telvarex;

public interface TelvaRexFragmentInjector {
    void injectTelvaRexFragment();
}
