/*
 * Fetches the user's vouchers from the view model's repository and hands the list to
 * showActiveVouchers. Any throwable, including a failed cast to VoucherList or a null vouchers
 * list, is shown through NetworkUtils.showError.
 */
package app.paymentdetail

import app.auth3.NetworkUtils
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailActivity
import com.app.tgtg.model.remote.voucher.response.VoucherList

suspend fun loadVouchers(activity: PaymentDetailActivity) {
    try {
        val repository = activity.viewModel.voucherRepository
        val result = repository.fetchVouchers()
        val vouchers = (result as VoucherList).vouchers!!
        activity.showActiveVouchers(
            vouchers
        )
    } catch (error: Throwable) {
        NetworkUtils.showError(activity, error)
    }
}
