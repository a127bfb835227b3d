/*
 * Item-click counterpart of the throttled click listener: an item click reaches the optional
 * action, with its view, adapter, item and position, only if 1000 ms of elapsed realtime have
 * passed since the last accepted click.
 */
package app.input

import android.os.SystemClock
import android.view.View
import items.ItemAdapter
import items.ListItem
import listeners.ItemClickListener

class ThrottledItemClickListener<Item : ListItem<*, *>>(val itemClickAction: ((View, ItemAdapter<Item>, Item, Int) -> Unit)?) : ClickThrottle(),
    ItemClickListener<Item> {
    override fun onItemClick(view: View, adapter: ItemAdapter<Item>, item: Item, position: Int) {
        // Ignore clicks that come within a second of the last accepted one
        val allowed: Boolean
        // The test is strictly less than, so a click exactly 1000 ms after the last accepted one
        // is allowed.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
            allowed = false
        } else {
            lastClickTime = SystemClock.elapsedRealtime()
            allowed = true
        }
        if (allowed) {
            itemClickAction?.invoke(view, adapter, item, position)
        }
    }
}
