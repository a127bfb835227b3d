/*
 * Serializable body with a country id and store name, keyed country_id and store_name.
 */
package com.app.tgtg.model.remote.user.requests

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class SelfOnboardRequest(
    @SerialName("country_id") val countryId: String,
    @SerialName("store_name") val storeName: String
)
