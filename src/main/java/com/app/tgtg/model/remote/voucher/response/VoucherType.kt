/*
 * Kind of voucher; USER_REFERRAL is the only kind that decodes.
 */
package com.app.tgtg.model.remote.voucher.response

import kotlinx.serialization.Serializable

@Serializable
enum class VoucherType {
    USER_REFERRAL
}
