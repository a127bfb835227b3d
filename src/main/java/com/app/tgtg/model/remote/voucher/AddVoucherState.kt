/*
 * Result of adding a voucher: OK, or the reason it was refused, by name.
 */
package com.app.tgtg.model.remote.voucher

import kotlinx.serialization.Serializable

@Serializable
enum class AddVoucherState {
    OK,
    NOT_VALID,
    EXPIRED,
    ALREADY_USED,
    NO_SEATS_LEFT,
    NO_ITEMS_LEFT_IN_CAMPAIGN,
    CAMPAIGN_NOT_ACTIVE,
    USER_NOT_ELIGIBLE
}
