/*
 * A single-method interface; implementers supply the no-argument injectVoucherClaimedActivity.
 */
package app.voucherdetail;

public interface VoucherClaimedActivityInjector {
    void injectVoucherClaimedActivity();
}
