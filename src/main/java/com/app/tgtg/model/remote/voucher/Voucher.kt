/*
 * Holds a voucher's id, name and state; all three default to null.
 */
package com.app.tgtg.model.remote.voucher

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class Voucher(
    var id: String? = null,
    var name: String? = null,
    var state: VoucherState? = null,
) : Parcelable
