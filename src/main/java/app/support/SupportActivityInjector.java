/*
 * Declares one no-argument method, injectSupportActivity, which returns nothing.
 */
package app.support;

public interface SupportActivityInjector {
    void injectSupportActivity();
}
