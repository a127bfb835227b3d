/*
 * Interface with one no-argument method an implementer supplies: injectProfileActivity.
 */
package app.profile;

public interface ProfileActivityInjector {
    void injectProfileActivity();
}
