/*
 * Adapts a two-argument function to the view model, handing each analytics event and its property
 * map unchanged to trackEvent.
 */
package app.itemview.callbacks

import app.analytics.AnalyticsEvent
import com.app.tgtg.activities.itemview.ItemViewActivity

/** Forwards tracking events to the activity's view model */
class ItemViewTrackingListener(val activity: ItemViewActivity) :
    Function2<AnalyticsEvent, Map<String, Any?>, Unit> {
    override fun invoke(trackingEvent: AnalyticsEvent, trackingMap: Map<String, Any?>) {
        activity.viewModel.trackEvent(trackingEvent, trackingMap)
    }
}
