/*
 * Base LinearLayout for order views built from an insets-aware activity; subclasses bind an Order,
 * and the order field keeps the bound one.
 */
package app.orders.ui2

import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.ui.callbacks.InsetsAwareActivity
import com.app.tgtg.model.remote.Order

abstract class OrderView(context: InsetsAwareActivity) : LinearLayout(context, null as AttributeSet?) {
    var order: Order? = null

    abstract fun bindOrder(order: Order)

    private val viewCache = mutableMapOf<Int, View>()
}
