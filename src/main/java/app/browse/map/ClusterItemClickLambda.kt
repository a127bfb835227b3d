/*
 * Handles a tap on a map cluster item. It marks the fragment as loading, animates the tapped
 * marker, scrolls the item list to the group holding that item, reveals the list and logs the
 * click. The marker animation and the list fade-in both finish by setting isLoading and calling
 * showItemList. The list is shown from that callback, or directly when it is already visible.
 */
package app.browse.map

import android.view.View
import android.view.ViewPropertyAnimator
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import app.auth3.AnimationEndListener
import app.auth3.NetworkUtils
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.map.cluster.ClusterItemImpl
import com.google.maps.android.clustering.ClusterItem

/**
 * Lambda extracted from BrowseMapFragment.
 */
class ClusterItemClickLambda(val fragment: BrowseMapFragment) : (ClusterItem) -> Boolean {

    override fun invoke(p1: ClusterItem): Boolean {
        fragment.isLoading = true
        val item: Item = (p1 as ClusterItemImpl).mapItem
        // The marker state is "many" only when NetworkUtils.isAvailable accepts the item and at
        // least one is available; with itemsAvailable 0 it is "no".
        fragment.clusterRenderer.animateMarker(item, (if (NetworkUtils.isAvailable(item) && item.itemsAvailable > 0) "many" else "no"), {
                    fragment.isLoading = true
                    fragment.showItemList()
                })

        // Index of the last item group that contains the clicked item
        val itemPosition: Int = run itemPosition@{
            val indexedValue = fragment.adapter.items.mapIndexed { j, el ->
                        IndexedValue(j, el) }

            // Every group is scanned and the last match wins: for groups [[A], [B, A], [C]] and a
            // tap on A the result is 1; with no match it stays -1 and no scroll happens.
            var lastIndex = -1
            for (i in indexedValue) {
                val index = i.index
                val it: MutableList<Item> = i.value
                val nonNullList = it.filter { it: Item ->
                    it.information.itemId == item.information.itemId
                }.toCollection(ArrayList())
                if (!nonNullList.isEmpty()) {
                    lastIndex = index
                }
            }
            return@itemPosition lastIndex
        }
        if (itemPosition > -1) {
            (fragment.findCachedViewById(R.id.itemList) as RecyclerView).scrollToPosition(itemPosition)
        }
        if ((fragment.findCachedViewById(R.id.itemList) as RecyclerView).visibility != View.VISIBLE) {
            val animator: ViewPropertyAnimator = (fragment.findCachedViewById(R.id.itemList) as RecyclerView).animate().alpha(1f).setDuration(250)
            val listener = AnimationEndListener()
            listener.onEnd = ShowMapLambda(fragment)
            animator.setListener(listener)
        } else {
            fragment.showItemList()
        }
        EventTracker.instance.logEvent(AnalyticsEvent.ACTION_DOT_CLICKED)
        return false;
    }

}
