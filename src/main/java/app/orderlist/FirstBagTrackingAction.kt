package app.orderlist

import app.analytics.AnalyticsEvent
import app.auth3.ActivityLauncher
import com.app.tgtg.activities.tabmorestuff.orderList.OrderListActivity
import com.app.tgtg.activities.tabmorestuff.orderList.OrderListViewModelNew

class FirstBagTrackingAction(private val activity: OrderListActivity, private val viewModel: OrderListViewModelNew) : () -> Unit {
    override fun invoke() {
        // The event is tracked before navigating, tagged with its source and as the first bag.
        viewModel.analytics.track(AnalyticsEvent.ACTION_SAVE_BAG, hashMapOf<String, Any?>().apply {
            put("Source", "Impact_Tracking")
            put("First_Bag", true)
        })
        // Opens the discover screen and finishes this activity, so going back does not return
        // here.
        ActivityLauncher(activity).apply {
            destination = ActivityLauncher.Destination.DISCOVER
            this.finishAfterLaunch = true
            launch()
        }
    }
}
