/*
 * Declares one no-argument method, injectCustomView, which returns nothing.
 */
package app.ui;

public interface CustomViewInjector {
    void injectCustomView();
}
