/*
 * bindItem only records the item. The rows come from setData, which rebuilds the list on each call
 * and hides the whole module when the list is empty. Listeners are kept in fields and read at
 * click time, so they may be set before or after setData.
 */
package com.app.tgtg.activities.itemview.modules

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import app.itemview.ItemView
import app.itemview.callbacks.ClickHandler
import app.parcel.ParameterComparable
import com.app.tgtg.activities.tabdiscover.model.buckets.NearbyItem
import com.app.tgtg.model.remote.item.response.Item

/**
 * Stores near the shown item, offered when it is sold out: one row per nearby item, a favourite
 * toggle on each, and a close button that runs [callback].
 */
class NearByStoresModuleViewExp(context: Context, attrs: AttributeSet?) : ItemView(context, attrs) {

    /** Run by the close button. */
    var callback: (() -> Unit)? = null
    /**
     * Read when a row is clicked, so a listener set after setData still applies. While it is null,
     * row clicks do nothing.
     */
    private var onFavoriteClick: ((ParameterComparable) -> Unit)? = null
    private val rows = LinearLayout(context).apply { orientation = VERTICAL }
    val closeButton = ImageButton(context)

    init {
        orientation = VERTICAL
        addView(closeButton)
        addView(rows)
        closeButton.setOnClickListener(ClickHandler(1, this))
    }

    @JvmName("bindItem") fun setItem(item: Item) {
        this.item = item
    }

    fun setData(nearbyItems: List<NearbyItem>) {
        // Old rows are removed first, so calling setData twice does not list any store twice.
        rows.removeAllViews()
        for (nearby in nearbyItems) {
            val row = NearbyItemRow(context, nearby)
            // A click anywhere on the row reports the nearby item. The cast throws if that item is
            // not a ParameterComparable.
            row.setOnClickListener { onFavoriteClick?.invoke(nearby.item as ParameterComparable) }
            rows.addView(row)
        }
        visibility = if (nearbyItems.isEmpty()) View.GONE else View.VISIBLE
    }

    fun setOnFavoriteClick(listener: (ParameterComparable) -> Unit) {
        onFavoriteClick = listener
    }

    fun setOnCloseButtonClicked(listener: () -> Unit) {
        callback = listener
    }

    /**
     * A plain text row showing the store's name and branch.
     */
    private class NearbyItemRow(context: Context, nearby: NearbyItem) : android.widget.TextView(context) {
        init {
            text = nearby.item.store.storeNameAndBranch
        }
    }
}
