/*
 * Payment icon URL and brand, read from JSON (null if absent) and parcelable between Android
 * components.
 */
package com.app.tgtg.model.remote.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class Icon(
    @SerialName("url") val url: String? = null,
    @SerialName("brand") val brand: String? = null
) : Parcelable
