/*
 * Two nullable lists of Icon, read from JSON and parcelable; a missing key leaves null.
 */
package com.app.tgtg.model.remote.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * smallIcons is read from the JSON key icons.
 */
@Serializable
@Parcelize
data class PaymentIcons(
    @SerialName("icons") val smallIcons: ArrayList<Icon>? = null,
    @SerialName("large_icons") val largeIcons: ArrayList<Icon>? = null
) : Parcelable
