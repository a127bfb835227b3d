/*
 * Holds one FAQ entry with an optional link. isCollapsed is @Transient, so it is neither read from
 * nor written to JSON and starts as true after decoding, though @Parcelize still parcels it.
 */
package com.app.tgtg.model.remote.manufacturer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Parcelize
@Serializable
data class ItemDetailsFaqItem(
    @SerialName("event_id")
    var eventId: String? = null,
    var question: String? = null,
    var answer: String? = null,
    @SerialName("link_text")
    var linkText: String? = null,
    @SerialName("link_url")
    var linkUrl: String? = null,
    // Screen state: whether the answer is folded away.
    @Transient
    var isCollapsed: Boolean = true
) : Parcelable
