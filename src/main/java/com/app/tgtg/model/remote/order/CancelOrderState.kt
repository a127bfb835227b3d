/*
 * Outcomes of cancelling an order; CancelOrderErrorStateSerializer reads them leniently.
 */
package com.app.tgtg.model.remote.order

import kotlinx.serialization.Serializable

@Serializable
enum class CancelOrderState {
    SUCCESS,
    ALREADY_CANCELLED,
    CANCEL_DEADLINE_EXCEEDED
}
