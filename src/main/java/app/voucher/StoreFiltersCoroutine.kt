/*
 * Loads the store filters for a voucher and stores the whitelist or blacklist on the activity to
 * match its filter type; any other type leaves the stores unchanged.
 */
package app.voucher

import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.voucherdetail.VoucherDetailActivity
import com.app.tgtg.model.remote.voucher.FilterType
import com.app.tgtg.model.remote.voucher.response.VoucherDetails
import app.auth3.NetworkUtils

suspend fun StoreFiltersCoroutine(activity: VoucherDetailActivity, details: VoucherDetails) {
    try {
        // Any failure, including a null voucher id, goes to the shared error handler.
        val response = activity.viewModel.voucherRepository.getVoucherFilters(details.id!!)
        when (details.filterType) {
            FilterType.WHITELIST -> activity.filteredStores = response.whitelist
            FilterType.BLACKLIST -> activity.filteredStores = response.blacklist
            else -> Unit // Do nothing

        }
    } catch (t: Throwable) {
        NetworkUtils.handleError(activity, t)
    }
}
