/*
 * Declares one no-argument method, injectOptInActivity, that implementers must provide.
 */
package app.optin;

public interface OptInActivityInjector {
    void injectOptInActivity();
}
