/*
 * Carries one nullable email, required at construction, serialized under email.
 */
package com.app.tgtg.model.remote.order.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OrderConfirmedEmailRequest(@SerialName("email") var email: String?)
