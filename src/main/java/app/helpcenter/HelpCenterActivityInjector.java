/*
 * A single method with no arguments and no result; what a call does is left to implementers.
 */
package app.helpcenter;

public interface HelpCenterActivityInjector {
    void injectHelpCenterActivity();
}
