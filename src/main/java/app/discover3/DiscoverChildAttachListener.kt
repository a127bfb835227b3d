/*
 * Saves and restores the horizontal scroll offset of bucket rows in the discover list as
 * RecyclerView children leave and re-enter the window. On detach, a bucket's offset is stored in
 * the fragment's bucketPositions under its title text, and its item impressions are removed from
 * the tracked set. On attach, the offset comes back through getBucketPosition and is applied at
 * once or after the next layout. Attaching the search card also connects its search, filter and
 * cancel callbacks to the fragment's action objects.
 */
package app.discover3

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.activities.tabdiscover.model.buckets.ItemRow
import app.discover2.GenericBucketView
import app.discover2.NearbyItemView
import app.discover2.SearchAndFilterCardView
import app.discover2.StoreInfoBinder
import com.app.tgtg.R
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import com.app.tgtg.model.remote.item.response.Item

class DiscoverChildAttachListener(private val fragment: DiscoverFragment) : RecyclerView.OnChildAttachStateChangeListener {
    override fun onChildViewDetachedFromWindow(view: View) {
        when (view) {
            is GenericBucketView -> {
                val items = view.itemsAdapter.items.mapNotNull { it.item as? Item }
                // Each key is the item id joined with the bucket's fillerType; a null item id
                // throws here.
                items.forEach { view.impressionHelper.trackedImpressions.remove(it.information.itemId!! + (view.bucket as DiscoverBucket).fillerType) }
                // Remember the horizontal scroll offset so it can be restored when the bucket is attached again
                val bucketTitle = view.binding.titleText.text.toString()
                val scrollPosition = view.binding.itemList.computeHorizontalScrollOffset()
                // Only the first entry with this title is replaced, and the new pair goes to the
                // end, so ("Deals", 120) detached at offset 300 becomes ("Deals", 300).
                with(fragment.bucketPositions.filter { it.first == bucketTitle }) {
                    if (isEmpty()) {
                        fragment.bucketPositions.add(Pair(bucketTitle, scrollPosition))
                    } else {
                        fragment.bucketPositions.remove(get(0))
                        fragment.bucketPositions.add(Pair(get(0).first, scrollPosition))
                    }
                }
            }
            is NearbyItemView -> fragment.discoverAdapter.getRecommendations().forEach {
                // Each recommendation is cast to ItemRow, and its key is the item id with null
                // appended.
                fragment.impressionHelper.trackedImpressions.remove((it as ItemRow).item.information.itemId + null)
            }
        }
    }

    override fun onChildViewAttachedToWindow(view: View) {
        if (view is SearchAndFilterCardView) {
            with(fragment) {
                // first() throws if no child matches; the card picked is the first matching child
                // in the list, which need not be the view just attached.
                binding.bucketListRecyclerView.children.filter(IsSearchCardPredicate).first()
                    .let {
                        searchAndFilterCard = it as SearchAndFilterCardView
                        searchAndFilterView = searchAndFilterCard.findViewById(R.id.searchView)
                        searchAndFilterView.setOnSearchListener(SearchTextChangeAction(this))
                        searchAndFilterView.setOnFilterListener(FilterClickAction(this))
                        searchAndFilterView.setOnCancelListener(FilterDotVisibilityAction(this))

                    }

            }
        }
        when (view) {
            is GenericBucketView -> {
                val bucketTitle = view.binding.titleText.text.toString()
                val bucketPosition = fragment.getBucketPosition(bucketTitle)
                with(view.binding.itemList) {
                    // The list is scrolled now only when it has been laid out and no layout is
                    // pending; otherwise a one-shot listener applies the same offset after the
                    // next layout.
                    if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                        scrollBy(bucketPosition, 0)
                    } else {
                        addOnLayoutChangeListener(ScrollOnLayoutListener(bucketPosition))
                    }
                }
            }
            is StoreInfoBinder -> {
                // Same restore path as GenericBucketView, but with the second listener class.
                val bucketTitle = view.binding.titleText.text.toString()
                val bucketPosition = fragment.getBucketPosition(bucketTitle)
                with(view.binding.itemList) {
                    if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                        scrollBy(bucketPosition, 0)
                    } else {
                        addOnLayoutChangeListener(ScrollOnLayoutListener2(bucketPosition))
                    }
                }
            }
        }
    }
}
