/*
 * A single-method interface; implementers supply the no-argument injectUnlockStoreActivity.
 */
package app.unlockstore;

public interface UnlockStoreActivityInjector {
    void injectUnlockStoreActivity();
}
