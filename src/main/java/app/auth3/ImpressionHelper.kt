/*
 * trackImpressions and track both call trackVisibleItems with no bucket id. That method reads the
 * completely visible range from the layout manager and, for each new item in it, builds an
 * Impression with createImpression and passes it to the handler. trackedImpressions is the one
 * piece of state, and it is shared across calls and lists.
 */
package app.auth3

import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.Impression
import app.analytics.ImpressionContextType
import com.app.tgtg.model.remote.item.response.Item
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Makes an impression of each item that comes into view on a list, once per item and bucket
 * (the key is item id plus bucket id) until the key is taken out of trackedImpressions.
 */
class ImpressionHelper {
    val trackedImpressions: MutableSet<String> = HashSet()

    fun createImpression(
        item: Item,
        contextType: ImpressionContextType,
        filterId: String? = null,
        positionHorizontal: Int? = null,
        positionVertical: Int? = null
    ): Impression {
        val now = Date()
        // The 'Z' is a literal, so it holds only because the zone is set to UTC. For example,
        // 13:05 local time at UTC+1 is written as 12:05:00Z.
        val utc = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val local = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US)
        return Impression(
            itemId = item.information.itemId,
            contextType = contextType,
            itemStock = item.itemsAvailable,
            discoverBucketId = filterId,
            itemPositionHorizontal = positionHorizontal,
            itemPositionVertical = positionVertical,
            coverPictureId = item.information.coverPicture.pictureId,
            logoPictureId = item.logoPicture.pictureId,
            storeName = item.store.storeName,
            timeStampUtc = utc.format(now),
            timeStampLocal = local.format(now)
        )
    }

    /**
     * items holds one entry per adapter position (null for rows that are not items); the visible
     * positions of layoutManager pick the ones seen.
     */
    fun trackImpressions(
        impressedItems: List<Item?>,
        layoutManager: LinearLayoutManager,
        impressionContextType: ImpressionContextType,
        impressionHandler: (Impression) -> Unit
    ) = trackVisibleItems(impressedItems, layoutManager, impressionContextType, null, impressionHandler)

    fun track(
        list: List<Item?>,
        layoutManager: LinearLayoutManager,
        impressionContextType: ImpressionContextType,
        impressionCallback: (Impression) -> Unit
    ) = trackVisibleItems(list, layoutManager, impressionContextType, null, impressionCallback)

    fun trackVisibleItems(
        impressedItems: List<Item?>,
        layoutManager: LinearLayoutManager,
        impressionContextType: ImpressionContextType,
        bucketId: String? = null,
        impressionHandler: (Impression) -> Unit
    ) {
        // Only fully visible rows count. A result of -1 (no such row) or an inverted range ends
        // the call with nothing tracked.
        val first = layoutManager.findFirstCompletelyVisibleItemPosition()
        val last = layoutManager.findLastCompletelyVisibleItemPosition()
        if (first < 0 || last < first) return
        val horizontal = layoutManager.orientation == LinearLayoutManager.HORIZONTAL
        // The upper end is capped at the list's last index, so positions the list does not cover
        // are skipped. For example, visible rows 3..9 with 6 entries checks only 3..5.
        for (position in first..minOf(last, impressedItems.size - 1)) {
            val item = impressedItems[position] ?: continue
            // A null bucketId is appended as the text null, so item 42 gives the key 42null.
            val key = item.information.itemId + bucketId
            // add returns false for a key already present, which skips the item without making a
            // new impression.
            if (!trackedImpressions.add(key)) continue
            // The position goes in the horizontal slot for a horizontal list and in the vertical
            // slot otherwise, never in both.
            impressionHandler(
                createImpression(
                    item, impressionContextType, bucketId,
                    if (horizontal) position else null,
                    if (horizontal) null else position
                )
            )
        }
    }
}
