/*
 * Holds the reply to an order cancellation, reading its optional state through a custom
 * serializer.
 */
package com.app.tgtg.model.remote

import com.app.tgtg.model.remote.order.CancelOrderErrorStateSerializer
import com.app.tgtg.model.remote.order.CancelOrderState
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * State decodes to null when the field is absent.
 */
@Serializable
data class CancelOrderResponse(
    @Serializable(with = CancelOrderErrorStateSerializer::class)
    @SerialName("state") val state: CancelOrderState? = null
)
