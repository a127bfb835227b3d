package browse

import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import com.app.tgtg.activities.tabdiscover.browsebuckets.BrowseBucketActivity
import com.app.tgtg.model.remote.item.response.Item

/** A heart tapped on a bucket row: adding a favourite is tracked, removing one is not. */
class FavoriteItemHandler(private val activity: BrowseBucketActivity) : (Item) -> Unit {
    override fun invoke(item: Item) {
        if (item.favorite) {
            EventTracker.instance.logEventWithValue(AnalyticsEvent.ACTION_ADD_TO_FAVORITES, "Source", "Bucket")
        }
    }
}
