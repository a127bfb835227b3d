package com.app.tgtg.model.remote.item.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No caller reads a badge's fields yet; it takes part in ItemInformation's hashCode only.
 */
@Parcelize
@Serializable
data class ItemBadge(
    @SerialName("badge_type")
    var badgeType: String? = null
) : Parcelable
