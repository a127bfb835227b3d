/*
 * An interface with one no-argument method, injectEditDataActivity, for implementers.
 */
package app.editdata;

public interface EditDataActivityInjector {
    void injectEditDataActivity();
}
