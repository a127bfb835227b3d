/*
 * Watches scrolling of the Discover list. Each scroll event of more than 10 pixels deactivates the
 * GenericBucketViews in the visible range and tracks recommendation impressions when a
 * NearbyItemView is visible. When scrolling stops, every attached bucket view is reactivated and,
 * with onboarding enabled, the next onboarding step may be shown.
 */
package app.discover3

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ImpressionContextType
import app.auth3.ExperimentManager
import app.discover2.GenericBucketView
import app.discover2.NearbyItemView
import com.app.tgtg.activities.tabdiscover.model.buckets.ItemRow

class DiscoverScrollListener(private val fragment: DiscoverFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 10 || dy < -10) {
            fragment.run {
                val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                // A -1 from either lookup means nothing is visible, so nothing is paused or
                // tracked.
                if (firstVisibleItemPosition == -1 || lastVisibleItemPosition == -1 || firstVisibleItemPosition > lastVisibleItemPosition) return

                for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
                    // Views at visible positions that are not GenericBucketView are left as they
                    // are.
                    val visibleView = (layoutManager.findViewByPosition(i) as? GenericBucketView)
                    visibleView?.setActive(false)
                    // Runs once for each visible NearbyItemView and covers all recommendation
                    // rows; entries that are not ItemRow are passed as null.
                    if (layoutManager.findViewByPosition(i) is NearbyItemView) impressionHelper.trackImpressions(
                        impressedItems = discoverAdapter.getRecommendations().map {
                            (it as? ItemRow)?.item
                        },
                        layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager,
                        impressionContextType = ImpressionContextType.DISCOVER,
                        impressionHandler = ImpressionHandler(this)
                    )
                    if (i == lastVisibleItemPosition) return
                }
            }
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The bucket rows paused while the list scrolled make impressions again.
            for (i in 0 until recyclerView.childCount) (recyclerView.getChildAt(i) as? GenericBucketView)?.setActive(true)
            fragment.run {
                if (!ExperimentManager.isOnboardingEnabled()) return
                // Onboarding steps are compared by their ordinal
                onboardingStep.apply {
                    // Step 2 leads to step three and step 4 to step five; any other step does
                    // nothing.
                    when (this) {
                        2 -> showOnboardingStepThree()
                        4 -> showOnboardingStepFive()
                    }
                }
            }
        }
    }
}
