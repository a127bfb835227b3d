/*
 * Declares one no-argument method, injectNotificationsActivity, that implementers must provide.
 */
package app.notifications;

public interface NotificationsActivityInjector {
    void injectNotificationsActivity();
}
