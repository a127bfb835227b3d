/*
 * Refund choice that ConsumerRefundChoiceRequest sends, encoded by entry name.
 */
package com.app.tgtg.model.remote.support

import kotlinx.serialization.Serializable

@Serializable
enum class RefundType {
    ORIGINAL_PAYMENT,
    REFUSE_REFUND
}
