/*
 * Builds four stacked TextViews in code and fills them in bindItem from the item's information,
 * pickup interval and state. formatPrice turns a Price in minor units into a currency string in
 * the device locale.
 */
package com.app.tgtg.activities.itemview.modules

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import app.auth3.PickupTimeUtils
import app.itemview.ItemView
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.payment.Price
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import utils.ItemStatusUtils

/**
 * The item's name, price (with the regular value beside it), pickup window and stock.
 */
class ItemInfoModuleView(context: Context, attrs: AttributeSet?) : ItemView(context, attrs) {

    val nameText = TextView(context)
    val priceText = TextView(context)
    val pickupText = TextView(context)
    val stockText = TextView(context)

    init {
        orientation = VERTICAL
        addView(nameText)
        addView(priceText)
        addView(pickupText)
        addView(stockText)
    }

    @JvmName("bindItem") fun setItem(item: Item) {
        this.item = item
        // Falls back to displayName when the information has no name.
        nameText.text = item.information.name ?: item.displayName
        val price = formatPrice(item.information.displayPrice)
        val value = formatPrice(item.information.displayValue)
        // If the regular value cannot be formatted, only the price shows. With both present, the
        // text reads as price followed by value in parentheses.
        priceText.text = if (value.isEmpty()) price else "$price ($value)"
        pickupText.text = PickupTimeUtils.formatPickupInterval(context, item.pickupInterval, item.itemState, false)
        stockText.text = ItemStatusUtils.getStatusText(context, item, false)
    }

    private fun formatPrice(price: Price?): String {
        if (price == null || price.currency == null) return ""
        val format = NumberFormat.getCurrencyInstance()
        format.currency = Currency.getInstance(price.currency)
        // minorUnits is scaled by decimals, so 399 with 2 decimals becomes 3.99. A null price or
        // currency gives an empty string instead.
        return format.format(BigDecimal.valueOf(price.minorUnits.toLong(), price.decimals))
    }
}
