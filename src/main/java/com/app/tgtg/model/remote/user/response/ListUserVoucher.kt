/*
 * Holds a decoded voucher list, left null when the field is missing from the input.
 */
package com.app.tgtg.model.remote.user.response

import com.app.tgtg.model.remote.voucher.Voucher
import kotlinx.serialization.Serializable

@Serializable
data class ListUserVoucher(
    var vouchers : ArrayList<Voucher>? = null,
)
