/*
 * A single-method interface; implementers supply the no-argument injectVouchersActivity.
 */
package app.vouchers;

public interface VouchersActivityInjector {
    void injectVouchersActivity();
}
