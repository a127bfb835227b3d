/*
 * Signs up by email. device_type is @Required, so decoding fails without it and encoding writes it
 * even when it is left at ANDROID.
 */
package com.app.tgtg.model.remote.user.requests

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SignUpByEmailRequest(
    @Required @SerialName("device_type") var deviceType: String? = "ANDROID",
    var email: String? = null,
    @SerialName("country_id") var countryId: String? = null
)
