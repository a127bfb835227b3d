/*
 * Renders the same grouped-by-store card as MultipleStoreExpandedView, but finds its child views
 * by id through getCachedView instead of a binding. The item setter groups items by store id,
 * resets the card to collapsed, shows up to five store logos and registers two tap handlers. One
 * handler expands the card and fills a new StoreItemAdapter with the groups, and the other
 * collapses it again.
 */
package app.storelist

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.extensions.tap
import app.storeitems.StoreItemAdapter
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.response.Item
import dagger.hilt.android.internal.managers.f_2

/**
 * Displays items of several stores grouped by store: a collapsed row of store logos
 * that expands into a list of all grouped items.
 */
class MultipleStoreView(context: Context) : BaseItemView(context) {

    /**
     * Maps a view id to the view found for it. Ids that were not found are not stored, so they are
     * searched for again on each call.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    init {
        inflate(context, R.layout.item_list_map_multiple_store, this)
        layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /** Looks up a child view by id and caches the views that were found. */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> getCachedView(id: Int): T? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        // The cast to T is unchecked, so asking for the wrong type fails only where the caller
        // uses the result as that type.
        return view as T?
    }

    override var item: List<Item>?
        get() = super.item
        set(value) {
            super.item = value

            setGravity(0)
            // A null value makes this cast throw, so the setter needs a non-null list.
            value as List<Item>
            // Grouping items by store
            val groupedItems = ArrayList<List<Item>>()
            groupedItems.addAll(value.groupBy { it.store.store_id }.values)
            // Each !! assumes the id exists in the layout inflated in init; a missing view throws
            // NullPointerException.
            getCachedView<LinearLayout>(R.id.multipleStoreCollapsedView)!!.visibility = View.VISIBLE
            getCachedView<TextView>(R.id.multipleStoreHeader)!!.visibility = View.VISIBLE
            getCachedView<ConstraintLayout>(R.id.multipleStoreExpandedView)!!.visibility = View.GONE
            getCachedView<LinearLayout>(R.id.logoLayout)!!.removeAllViews()
            val cachedContext = f_2.b(context) as Activity
            // At most five groups get a logo, each taken from the first item of its group; groupBy
            // never yields an empty group. With six groups, five logos show and the more icon
            // below becomes visible. With exactly five groups, the icon stays hidden.
            val itemsForDisplay = groupedItems
                .take(5)

            val baseUrls = itemsForDisplay
                .map { item ->
                    item[0].logoPicture.currentUrl
                }

            baseUrls.forEach { baseUrl ->
                val imageView = ExpandedStoreLogoView(cachedContext, baseUrl)

                getCachedView<LinearLayout>(R.id.logoLayout)!!.addView(imageView)
            }

            if (groupedItems.size > 5) {
                getCachedView<TextView>(R.id.moreStoreIcon)!!.visibility = View.VISIBLE
            } else {
                getCachedView<TextView>(R.id.moreStoreIcon)!!.visibility = View.GONE
            }
            //arrow view on expanded view to collapse
            getCachedView<LinearLayout>(R.id.arrowView)!!.tap {

                getCachedView<ConstraintLayout>(R.id.multipleStoreExpandedView)!!.visibility = View.GONE
                getCachedView<LinearLayout>(R.id.multipleStoreCollapsedView)!!.visibility = View.VISIBLE
                getCachedView<TextView>(R.id.multipleStoreHeader)!!.visibility = View.VISIBLE
            }
            //click on item to expand the view to show all items
            getCachedView<RelativeLayout>(R.id.multipleStoreView)!!.tap {

                // This handler uses groupedItems from the assignment that registered it, and it
                // builds a new adapter each time the card is expanded.
                getCachedView<ConstraintLayout>(R.id.multipleStoreExpandedView)!!.visibility = View.VISIBLE
                getCachedView<LinearLayout>(R.id.multipleStoreCollapsedView)!!.visibility = View.GONE
                getCachedView<TextView>(R.id.multipleStoreHeader)!!.visibility = View.GONE
                val adapter = StoreItemAdapter()
                getCachedView<RecyclerView>(R.id.multipleStoreItemList)!!.adapter = adapter
                getCachedView<RecyclerView>(R.id.multipleStoreItemList)!!.layoutManager =
                    androidx.recyclerview.widget.LinearLayoutManager(context)
                adapter.stores.clear()
                adapter.stores.addAll(groupedItems)
                adapter.notifyDataSetChanged()
            }

        }
}
