/*
 * Loads the voucher list, fetches details for each ACTIVE voucher one call at a time, and
 * publishes them as an Event only when at least one exists, then sets the search flags. Any
 * exception, including a null list or id, abandons the rest silently, flags included.
 */
package app.main

import app.event.Event
import com.app.tgtg.model.remote.voucher.response.VoucherDetails
import com.app.tgtg.activities.main.MainActivityViewModel
import com.app.tgtg.model.remote.voucher.VoucherState

suspend fun checkVouchers(viewModel: MainActivityViewModel) {
    try {
        // load the details of every active voucher
        val vouchersList = viewModel.voucherRepository.getVoucherList()
        val vouchers = ArrayList<VoucherDetails>()
        val curVouchers = vouchersList.vouchers!!
        curVouchers.forEach {
            if (it.state == VoucherState.ACTIVE) {
                vouchers.add(viewModel.voucherRepository.getVoucherDetails(it.id!!))
            }
        }
        if (vouchers.isNotEmpty()) {
            // Uses value rather than postValue, so this must run on the main thread.
            viewModel.vouchersLiveData.value = Event(vouchers)
        }
        viewModel.isSearching = false
        viewModel.isSelecting = true

        if (viewModel.isPaused) {
            viewModel.isFirstLoad = false
        }
    } catch (e: Exception) {
        // errors are ignored
    }
}
