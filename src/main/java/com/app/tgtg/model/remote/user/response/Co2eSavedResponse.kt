/*
 * Wraps the CO2e saved figure, read from the co2e_saved key.
 */
package com.app.tgtg.model.remote.user.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Co2eSavedResponse(
    @SerialName("co2e_saved")
    var co2eSaved: Co2eSavedValue? = null
)
