/*
 * Declares one method with no parameter, so an implementer receives no activity.
 */
package app.morestuff;

public interface MoreStuffActivityInjector {
    void injectMoreStuffActivity();
}
