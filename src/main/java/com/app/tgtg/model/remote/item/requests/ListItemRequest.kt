package com.app.tgtg.model.remote.item.requests

import com.app.tgtg.model.remote.item.LatLngInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The items around origin within radius, one page at a time; built with Builder.
 */
@Serializable
data class ListItemRequest(
    @SerialName("user_id")
    val userId: String? = null,
    val origin: LatLngInfo? = null,
    val radius: Double? = null,
    val page: Int? = null,
    @SerialName("page_size")
    val pageSize: Int? = null,
    @SerialName("hidden_only")
    val hiddenOnly: Boolean = false
) {
    class Builder {
        private var userId: String? = null
        private var origin: LatLngInfo? = null
        private var radius: Double? = null
        private var page: Int? = null
        private var pageSize: Int? = null
        private var hiddenOnly = false

        fun setUserId(userId: String?) = apply { this.userId = userId }

        fun setLocation(origin: LatLngInfo?) = apply { this.origin = origin }

        fun setRadius(radius: Double?) = apply { this.radius = radius }

        fun setPage(page: Int?) = apply { this.page = page }

        fun setPageSize(pageSize: Int?) = apply { this.pageSize = pageSize }

        fun setHiddenOnly(hiddenOnly: Boolean) = apply { this.hiddenOnly = hiddenOnly }

        fun build() = ListItemRequest(userId, origin, radius, page, pageSize, hiddenOnly)
    }
}
