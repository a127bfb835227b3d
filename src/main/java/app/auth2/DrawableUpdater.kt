/*
 * Runs as a suspend function that takes a CoroutineScope. invoke calls loadBuckets with every
 * BucketKind's bucket as the supported list, then walks the response once to build a single Bucket
 * of rows. The action display types are collected before the walk, so all of them can be placed
 * together where the first one appears. Each other display type maps to one row, except VERTICAL,
 * which gives one row per item.
 */
package app.auth2

import app.input.FavoritesListener
import com.app.tgtg.activities.tabdiscover.model.buckets.AlmostSoldOutBucket
import com.app.tgtg.activities.tabdiscover.model.buckets.Bucket
import com.app.tgtg.activities.tabdiscover.model.buckets.BucketKind
import com.app.tgtg.activities.tabdiscover.model.buckets.BucketRow
import com.app.tgtg.activities.tabdiscover.model.buckets.CareersRow
import com.app.tgtg.activities.tabdiscover.model.buckets.CarouselRow
import com.app.tgtg.activities.tabdiscover.model.buckets.DiscoverBucketRow
import com.app.tgtg.activities.tabdiscover.model.buckets.DonationRow
import com.app.tgtg.activities.tabdiscover.model.buckets.HowDoesItWorkRow
import com.app.tgtg.activities.tabdiscover.model.buckets.ItemRow
import com.app.tgtg.activities.tabdiscover.model.buckets.LocationRow
import com.app.tgtg.activities.tabdiscover.model.buckets.NotLiveHereBucket
import com.app.tgtg.activities.tabdiscover.model.buckets.NothingWithinDistanceBucket
import com.app.tgtg.activities.tabdiscover.model.buckets.RatingRow
import com.app.tgtg.activities.tabdiscover.model.buckets.SearchAndFilterBucket
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the discover feed (discover/v1/) and turns its buckets into the rows of the list: the
 * location card first (unless showLocation is false), the search field, header notices, the
 * action cards (in one carousel when there are several) and the item buckets in server order.
 */
class DrawableUpdater(
    private val onlyAvailableFavorites: Boolean,
    private val itemRepository: ItemRepository,
    private val listener: FavoritesListener?,
    private val showLocation: Boolean?
) : suspend (CoroutineScope) -> Bucket? {

    override suspend fun invoke(scope: CoroutineScope): Bucket? {
        val supported = BucketKind.values().map { it.bucket }
        val response = loadBuckets(itemRepository, listener, onlyAvailableFavorites, supported)
        val feed = Bucket()
        // A null showLocation counts as true, so the location row is left out only for an explicit
        // false.
        if (showLocation != false) feed.addRow(LocationRow())
        feed.addRow(SearchAndFilterBucket())
        // These are gathered before the loop so the first action bucket met can add all of them at
        // once. For example, DONATION at index 2 and RATE_ORDER at index 5 both land at index 2,
        // in a carousel.
        val actions = response.discoverBuckets.filter { it.displayType in ACTION_TYPES }
        var actionsAdded = false
        for (bucket in response.discoverBuckets) {
            when (bucket.displayType) {
                in ACTION_TYPES -> if (!actionsAdded) {
                    // Later action buckets reach this branch with actionsAdded already true and
                    // add nothing, because they were placed with the first one.
                    actionsAdded = true
                    // A lone action gets a full-width row (compact false); two or more go into one
                    // carousel, each drawn compact.
                    if (actions.size == 1) {
                        feed.addRow(actionRow(actions[0], false))
                    } else {
                        feed.addRow(CarouselRow(actions.mapTo(ArrayList()) { actionRow(it, true) }))
                    }
                }
                "SOLD_OUT" -> feed.addRow(AlmostSoldOutBucket(bucket, true))
                "ALMOST_SOLD_OUT" -> feed.addRow(AlmostSoldOutBucket(bucket, false))
                "NOTHING_NEARBY" -> feed.addRow(NothingWithinDistanceBucket(bucket))
                "NOT_LIVE_HERE" -> feed.addRow(NotLiveHereBucket(bucket))
                "VERTICAL" -> bucket.items.orEmpty().forEachIndexed { index, item ->
                    feed.addRow(ItemRow(item).also { if (index == 0) it.title = bucket.title })
                }
                "LOGO_ONLY" -> if (!bucket.stores.isNullOrEmpty()) feed.addRow(bucket)
                else -> if (!bucket.items.isNullOrEmpty()) feed.addRow(bucket)
            }
        }
        return feed
    }

    /**
     * USER_REFERRAL is in ACTION_TYPES but has no case here, so it falls through to the generic
     * DiscoverBucketRow.
     */
    private fun actionRow(bucket: DiscoverBucket, compact: Boolean): BucketRow = when (bucket.displayType) {
        "RATE_ORDER" -> RatingRow(bucket)
        "HOW_IT_WORKS" -> HowDoesItWorkRow(bucket, compact)
        "DONATION" -> DonationRow(bucket, compact)
        "JOB_APPLICATION" -> CareersRow(bucket)
        else -> DiscoverBucketRow(bucket)
    }

    companion object {
        /**
         * Kept as a set so the when branch in invoke can test membership with in.
         */
        private val ACTION_TYPES = setOf("RATE_ORDER", "HOW_IT_WORKS", "DONATION", "JOB_APPLICATION", "USER_REFERRAL")
    }
}
