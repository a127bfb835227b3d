/*
 * Declares one no-argument method, injectTrackingConsentActivity, which returns nothing.
 */
package app.trackingconsent;

public interface TrackingConsentActivityInjector {
    void injectTrackingConsentActivity();
}
