/*
 * Declares one no-argument method, injectNotificationSettingsActivity, that implementers must
 * provide.
 */
package app.notificationsettings;

public interface NotificationSettingsActivityInjector {
    void injectNotificationSettingsActivity();
}
