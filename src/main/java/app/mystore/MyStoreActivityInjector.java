/*
 * Declares one method with no parameter, so an implementer receives no activity.
 */
package app.mystore;

public interface MyStoreActivityInjector {
    void injectMyStoreActivity();
}
