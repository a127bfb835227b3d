/*
 * One method with no arguments and no result; implementers define what it does.
 */
package app.hiddenstores;

public interface HiddenStoresActivityInjector {
    void injectHiddenStoresActivity();
}
