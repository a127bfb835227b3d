/*
 * Interface with one no-argument method an implementer supplies: injectSettingsActivity.
 */
package app.settings;

public interface SettingsActivityInjector {
    void injectSettingsActivity();
}
