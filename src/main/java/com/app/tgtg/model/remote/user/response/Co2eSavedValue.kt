/*
 * Holds an integer value and an optional country id, read from the serialized "country_id" key,
 * and can be passed between Android components as a Parcelable.
 */
package com.app.tgtg.model.remote.user.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class Co2eSavedValue(
    var value: Int,
    @SerialName("country_id")
    var countryId: String? = null
) : Parcelable
