/*
 * Loads a voucher and binds it to the activity, then for filtered vouchers loads and stores the
 * matching store list; errors from any step go to the shared error handler.
 */
package app.voucher

import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.voucherdetail.VoucherDetailActivity
import com.app.tgtg.model.remote.voucher.FilterType
import app.auth3.NetworkUtils

suspend fun VoucherDetailsCoroutine(activity: VoucherDetailActivity, voucherId: String) {
    try {
        val voucher = activity.viewModel.voucherRepository.getVoucherDetails(voucherId)
        activity.bindVoucher(voucher)
        // Unfiltered vouchers skip the filter request and leave the stores as they were.
        if (voucher.filterType == FilterType.NONE) return
        val response = activity.viewModel.voucherRepository.getVoucherFilters(voucherId)
        when (voucher.filterType) {
            FilterType.WHITELIST -> activity.filteredStores = response.whitelist
            FilterType.BLACKLIST -> activity.filteredStores = response.blacklist
            else -> Unit // Do nothing

        }
    } catch (t: Throwable) {
        NetworkUtils.handleError(activity, t)
    }
}
