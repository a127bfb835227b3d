/*
 * Outcome a redeem call reports, matched to the JSON by entry name.
 */
package com.app.tgtg.model.remote.order

import kotlinx.serialization.Serializable

@Serializable
enum class RedeemState {
    SUCCESS,
    ALREADY_REDEEMED
}
