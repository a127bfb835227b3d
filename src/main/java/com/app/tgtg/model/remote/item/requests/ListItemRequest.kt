/*
 * Turns paging values and an optional search filter into the JSON body of an item listing request.
 * Callers set values on Builder in any order and then call build. build copies the plain values
 * through, maps filter choices to lists of category names, a non-blank search phrase and a sort
 * name, and turns chosen days and hours into two instant strings.
 */
package com.app.tgtg.model.remote.item.requests

import app.model.SearchFilter
import com.app.tgtg.model.remote.item.LatLngInfo
import java.time.LocalDate
import java.time.ZoneId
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
    val hiddenOnly: Boolean = false,
    @SerialName("favorites_only")
    val favoritesOnly: Boolean = false,
    @SerialName("with_stock_only")
    val withStockOnly: Boolean = false,
    @SerialName("item_categories")
    val itemCategories: List<String> = emptyList(),
    @SerialName("diet_categories")
    val dietCategories: List<String> = emptyList(),
    @SerialName("search_phrase")
    val searchPhrase: String? = null,
    @SerialName("pickup_earliest")
    val pickupEarliest: String? = null,
    @SerialName("pickup_latest")
    val pickupLatest: String? = null,
    @SerialName("sort_option")
    val sortOption: String? = null,
    @SerialName("expand_radius_if_not_enough_items")
    val expandRadius: Boolean = false
) {
    /**
     * Collects values through chainable setters, each returning the builder via apply; values that
     * are never set stay null or false.
     */
    class Builder {
        private var userId: String? = null
        private var origin: LatLngInfo? = null
        private var radius: Double? = null
        private var page: Int? = null
        private var pageSize: Int? = null
        private var hiddenOnly = false
        private var filter: SearchFilter? = null
        private var expandRadius = false

        fun setUserId(userId: String?) = apply { this.userId = userId }

        fun setLocation(origin: LatLngInfo?) = apply { this.origin = origin }

        fun setRadius(radius: Double?) = apply { this.radius = radius }

        fun setPage(page: Int?) = apply { this.page = page }

        fun setPageSize(pageSize: Int?) = apply { this.pageSize = pageSize }

        fun setHiddenOnly(hiddenOnly: Boolean) = apply { this.hiddenOnly = hiddenOnly }

        fun setFilter(filter: SearchFilter?) = apply { this.filter = filter }

        fun setExpandRadiusIfNotEnoughItems(expand: Boolean) = apply { this.expandRadius = expand }

        fun build(): ListItemRequest {
            val f = filter
            // Collection days and hours become one pickup window: from the first chosen day at
            // the start hour to the last chosen day at the end hour (today and tomorrow when no
            // day is chosen).
            var earliest: String? = null
            var latest: String? = null
            // A window is computed only when days are chosen or the filter reports a time filter;
            // otherwise both bounds stay null.
            if (f != null && (f.collectionDays.isNotEmpty() || f.hasTimeFilter())) {
                // Each chosen day gives its daysFromToday offset, and with none chosen the offsets
                // are 0 and 1. Example: chosen offsets 2 and 5 give a minimum of 2 and a maximum
                // of 5.
                val days = f.collectionDays.map { it.daysFromToday }.ifEmpty { listOf(0, 1) }
                // The times are read by position: index 0 is the start hour and index 1 the end
                // hour, falling back to 0 and 24 when missing.
                val hours = f.openingHours.times
                val zone = ZoneId.systemDefault()
                val today = LocalDate.now(zone)
                // Adds a fractional hour to local midnight of the offset day. Example: hour 17.5
                // on offset 1 adds 1050 minutes, giving tomorrow at 17:30 local time, printed as a
                // UTC instant; 24 lands on the following midnight.
                fun at(day: Int, hour: Float) = today.plusDays(day.toLong()).atStartOfDay(zone)
                    .plusMinutes((hour * 60).toLong()).toInstant().toString()
                // Earliest pairs the smallest day with the start hour, and latest pairs the
                // largest day with the end hour. Several chosen days therefore produce one
                // continuous window.
                earliest = at(days.min(), hours.getOrElse(0) { 0f })
                latest = at(days.max(), hours.getOrElse(1) { 24f })
            }
            // Positional arguments follow the constructor order up to hiddenOnly. With a null
            // filter, both flags are false, both category lists are empty, and the phrase and sort
            // are null.
            return ListItemRequest(
                userId, origin, radius, page, pageSize, hiddenOnly,
                favoritesOnly = f?.isOnlyFavorites ?: false,
                withStockOnly = f?.hideSoldOut ?: false,
                itemCategories = f?.foodTypes?.map { it.name } ?: emptyList(),
                dietCategories = f?.dietaryPreferences?.map { it.name } ?: emptyList(),
                searchPhrase = f?.query?.takeIf { it.isNotBlank() },
                pickupEarliest = earliest,
                pickupLatest = latest,
                sortOption = f?.sortOption?.name,
                expandRadius = expandRadius
            )
        }
    }
}
