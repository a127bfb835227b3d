/*
 * A single-method interface; implementers supply the no-argument injectVoucherDetailActivity.
 */
package app.voucherdetail;

public interface VoucherDetailActivityInjector {
    void injectVoucherDetailActivity();
}
