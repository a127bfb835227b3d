/*
 * Holds the dependencies of the add-voucher screen and reports whether that screen was opened
 * during onboarding.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.addvoucher

import app.analytics.EventTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.auth2.VoucherRepository

class AddVoucherViewModel(
    val savedStateHandle: SavedStateHandle,
    val voucherRepository: VoucherRepository,
    val analyticsTracker: EventTracker
) : ViewModel() {

    fun isOnboarding(): Boolean {
        // An absent or null IS_ONBOARDING entry defaults to false.
        val bool = savedStateHandle.get<Boolean>("IS_ONBOARDING")
        return bool ?: false
    }
}
