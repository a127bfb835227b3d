/*
 * Holds allergen details decoded by kotlinx.serialization and passable between Android components
 * as a Parcelable; absent JSON keys fall back to null, or to false for shown_on_checkout.
 */
package com.app.tgtg.model.remote.item.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
class AllergensInfo(
    var url: String? = null,
    var description: String? = null,
    var title: String? = null,
    @SerialName("shown_on_checkout")
    var shownOnCheckout: Boolean = false
) : Parcelable
