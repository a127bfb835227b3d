/*
 * Maps the item's packaging option to one string resource and shows it. The view starts hidden and
 * stays hidden for options that have no text.
 */
package com.app.tgtg.activities.itemview.modules

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import app.itemview.ItemView
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.item.response.PackagingOptions

/**
 * What the item's packaging option asks of the buyer; hidden when the option is unknown.
 */
class PackagingInfoModuleView(context: Context, attrs: AttributeSet?) : ItemView(context, attrs) {

    val packagingText = TextView(context)

    init {
        addView(packagingText)
        visibility = View.GONE
    }

    @JvmName("bindItem") fun setItem(item: Item) {
        this.item = item
        // 0 marks the case with no text (an unlisted option or null). No valid resource id is 0,
        // so it cannot clash with a real string.
        val text = when (item.information.packagingOption) {
            PackagingOptions.MUST_BRING_PACKAGING -> R.string.item_view_directions_packaging_must_bring_packaging
            PackagingOptions.MUST_BRING_BAG -> R.string.item_view_directions_packaging_must_bring_bag
            PackagingOptions.BAG_ALLOWED -> R.string.item_view_directions_packaging_bag_allowed
            PackagingOptions.CANT_BRING_ANYTHING -> R.string.item_view_directions_packaging_cant_bring_anything
            PackagingOptions.ADDITIONAL_CHARGES_MAY_APPLY -> R.string.item_view_packaging_additional_charge_description
            PackagingOptions.ADDITIONAL_CHARGES_MANDATED -> R.string.item_view_packaging_additional_mandated_charge_description
            else -> 0
        }
        // Hides the view rather than clearing it: an earlier text stays in the TextView but is not
        // seen.
        if (text == 0) {
            visibility = View.GONE
        } else {
            packagingText.setText(text)
            visibility = View.VISIBLE
        }
    }
}
