/*
 * Shows several stores' items in one card that switches between a collapsed and an expanded state
 * by changing view visibility. The item setter groups the items by store id, resets the card to
 * collapsed, fills the logo row and wires two click listeners. Tapping the collapsed card calls
 * showMultipleStores, which reveals the expanded panel and has setMultipleStoreAdapter build a
 * fresh list of the groups. The arrow restores the collapsed state, and both listeners use the
 * groups from the latest assignment.
 */
package app.storelist

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemListMapMultipleStoreExpBinding
import app.storeitems.StoreItemAdapter
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.response.Item
import dagger.hilt.android.internal.managers.f_2

/**
 * Displays items of several stores grouped by store: a collapsed row of store logos
 * that expands into a list of all grouped items.
 */

class MultipleStoreExpandedView(context: Context) :
    BaseItemView(context) {

    internal val binding: ItemListMapMultipleStoreExpBinding = ItemListMapMultipleStoreExpBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    private companion object {
        private const val DEFAULT_STATE = 0
    }

    init {
        layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override var item: List<Item>?
        get() = super.item
        set(value) {
            super.item = value
            setGravity(DEFAULT_STATE)
            // The setter expects a non-null list, and this cast throws otherwise.
            value as List<Item>
            val groupItems = ArrayList<List<Item>>()
            // groupBy keeps the order in which each store id first appears, and every group holds
            // at least one item, so items[0] below always exists. Example: items from stores A, B,
            // A, C give three groups [A, A], [B], [C].
            groupItems.addAll(value.groupBy { it.store.store_id }.values)

            with(binding) {
                // Every assignment resets the card to collapsed, so a view given new data does not
                // stay expanded.
                downArrowView.visibility = View.VISIBLE
                multipleStoreCollapsedView.visibility = View.VISIBLE
                borderView.visibility = View.VISIBLE
                multipleStoreExpandedView.visibility = View.GONE
                // Logos from the previous assignment are removed first so the row does not
                // accumulate them.
                logoLayout.removeAllViews()

                val cachedContext = f_2.b(context) as Activity

                // One logo per group, taken from the group's first item, for at most the first
                // four groups; six groups give four logos.
                groupItems
                    .take(4)
                    .map { items -> items[0].logoPicture.currentUrl }
                    .forEach { currentUrl ->
                        logoLayout.addView(ExpandedStoreLogoView(cachedContext, currentUrl))
                    }

                // ivMore appears only above four groups, beyond the take(4) limit.
                if (groupItems.size > 4)
                    ivMore.visibility = View.VISIBLE
                else
                    ivMore.visibility = View.GONE

                arrowView.setOnClickListener {
                    multipleStoreCollapsedView.visibility = View.VISIBLE
                    borderView.visibility = View.VISIBLE
                    downArrowView.visibility = View.VISIBLE
                    multipleStoreExpandedView.visibility = View.GONE
                }

                multipleStoreView.setOnClickListener {
                    showMultipleStores(groupItems)
                }
            }
        }

    private fun showMultipleStores(itemList: ArrayList<List<Item>>) {
        with(binding) {
            multipleStoreExpandedView.visibility = View.VISIBLE
            multipleStoreCollapsedView.visibility = View.GONE
            borderView.visibility = View.GONE
            downArrowView.visibility = View.GONE
            setMultipleStoreAdapter(itemList)
        }
    }

    private fun setMultipleStoreAdapter(itemList: ArrayList<List<Item>>) {
        val itemListAdapter = StoreItemAdapter()
        binding.apply {
            rvMultipleStore.adapter = itemListAdapter
            // Removing every existing decoration before adding one keeps dividers from stacking
            // when the card is expanded again. If the drawable resolves to null, the list gets no
            // divider.
            while (rvMultipleStore.itemDecorationCount > 0) rvMultipleStore.removeItemDecorationAt(0)
            val dividerDrawable = ContextCompat.getDrawable(context, R.drawable.line_divider)
            dividerDrawable?.run {
                rvMultipleStore.addItemDecoration(LineDividerItemDecoration(dividerDrawable))
            }
            rvMultipleStore.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
        }
        // A new adapter is built on each expansion and filled with the groups captured when the
        // item was assigned.
        itemListAdapter.stores.clear()
        itemListAdapter.stores.addAll(itemList)
        itemListAdapter.notifyDataSetChanged()
    }
}
