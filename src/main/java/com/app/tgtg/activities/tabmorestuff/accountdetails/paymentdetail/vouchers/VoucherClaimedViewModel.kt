/*
 * Holds the dependencies of the voucher-claimed screen: its saved state, which supplies the
 * voucher and the onboarding flag, plus the user repository and the analytics tracker.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers

import app.analytics.EventTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.auth2.UserRepository

class VoucherClaimedViewModel(
    val savedStateHandle: SavedStateHandle,
    val userRepository: UserRepository,
    val analyticsTracker: EventTracker
) : ViewModel()
