package com.app.tgtg.model.remote.voucher

import com.app.tgtg.R
import kotlinx.serialization.Serializable

/** How the voucher screen labels the state: its banner text, banner colour and text colour. */
@Serializable
enum class VoucherState(val stateString: Int, val bannerColor: Int, val textColor: Int) {
    ACTIVE(R.string.voucher_details_state_active, R.color.green_10, R.color.primary_40),
    PENDING(R.string.voucher_details_state_pending, R.color.beige_10, R.color.neutral_80)
}
