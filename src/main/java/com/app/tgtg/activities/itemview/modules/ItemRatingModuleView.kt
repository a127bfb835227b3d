/*
 * Starts hidden and becomes visible only after bindItem finds a positive average rating, which it
 * prints with one decimal.
 */
package com.app.tgtg.activities.itemview.modules

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import app.itemview.ItemView
import com.app.tgtg.model.remote.item.response.Item
import java.util.Locale

/**
 * The item's average rating; hidden when the item has none.
 */
class ItemRatingModuleView(context: Context, attrs: AttributeSet?) : ItemView(context, attrs) {

    val ratingText = TextView(context)

    init {
        addView(ratingText)
        visibility = View.GONE
    }

    @JvmName("bindItem") fun setItem(item: Item) {
        this.item = item
        val rating = item.information.averageOverallRating
        // A zero or negative rating counts as none, so an unrated item never shows 0.0.
        if (rating == null || rating.rating <= 0.0) {
            visibility = View.GONE
            return
        }
        // The default locale decides the separator: 4.26 prints as 4.3 in English and 4,3 in
        // German.
        ratingText.text = String.format(Locale.getDefault(), "%.1f", rating.rating)
        visibility = View.VISIBLE
    }
}
