/*
 * Gives the activity its saved-state launch arguments and the voucher repository used to fetch
 * filtered stores.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.voucherdetail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.auth2.VoucherRepository

class VoucherDetailViewModel(
    val savedStateHandle: SavedStateHandle,
    val voucherRepository: VoucherRepository
) : ViewModel()
