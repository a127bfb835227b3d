/*
 * Wraps a single VAT rate as a Double; @Parcelize generates its parcel code.
 */
package com.app.tgtg.model.remote.order

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class VatPercentage(
    val value: Double
) : Parcelable
