/*
 * When invoked, logs the collection-time-changed OK analytics event and then sets the view model's
 * isRefreshing to false.
 */
package app.main

import com.app.tgtg.activities.main.MainActivity
import app.analytics.AnalyticsEvent

class CollectionTimeChangedAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.analyticsTracker.logEvent2(AnalyticsEvent.ACTION_COLLECTION_TIME_CHANGED_OK)
        activity.viewModel.isRefreshing = false
    }
}
