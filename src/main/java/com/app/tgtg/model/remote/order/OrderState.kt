/*
 * Order states from the server; CheckIfUnredeemedJob posts a reminder for each UNREDEEMED order.
 */
package com.app.tgtg.model.remote.order

import kotlinx.serialization.Serializable

@Serializable
enum class OrderState {
    ACTIVE,
    AUTHORIZED,
    CAPTURED,
    REDEEMED,
    UNREDEEMED,
    NOT_REDEEMED,
    NOT_COLLECTED,
    REFUNDED_OR_CANCELLED,
    SHIPPED,
    DELIVERED
}
