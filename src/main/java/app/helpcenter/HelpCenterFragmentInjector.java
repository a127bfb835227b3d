/*
 * A one-method interface with no arguments and no result; implementers decide what a call does.
 */
package app.helpcenter;

public interface HelpCenterFragmentInjector {
    void injectHelpCenterFragment();
}
