/*
 * Wraps one Order returned by the server, null when absent.
 */
package com.app.tgtg.model.remote.order

import com.app.tgtg.model.remote.Order
import kotlinx.serialization.Serializable

@Serializable
data class OrderResult(
    var order: Order? = null
)
