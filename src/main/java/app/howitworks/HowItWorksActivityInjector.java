/*
 * A single no-argument, no-result method whose behaviour comes from implementers.
 */
package app.howitworks;

public interface HowItWorksActivityInjector {
    void injectHowItWorksActivity();
}
