/*
 * A single-method interface; implementers supply the no-argument injectWelcomeFragment.
 */
package app.welcome;

public interface WelcomeFragmentInjector {
    void injectWelcomeFragment();
}
