/*
 * Declares one no-argument method, injectTelvaRexActivity, which returns nothing.
 */
package app.telvarex;

public interface TelvaRexActivityInjector {
    void injectTelvaRexActivity();
}
