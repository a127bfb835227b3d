/*
 * Interface with one no-argument method an implementer supplies: injectPrivacyActivity.
 */
package app.privacy;

public interface PrivacyActivityInjector {
    void injectPrivacyActivity();
}
