package com.app.tgtg.model.remote.user.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * LoginByThirdPartyRequest with the country of the new account.
 */
@Serializable
data class SignUpByThirdPartyRequest(
    @SerialName("access_token") var accessToken: String? = null,
    @SerialName("device_type") var deviceType: String = "ANDROID",
    var provider: String? = null,
    @SerialName("country_id") var countryId: String? = null
)
