package listeners

import android.view.View
import items.ItemAdapter
import items.ListItem

/**
 * Told of a click on a row of an item list.
 */
interface ItemClickListener<Item : ListItem<*, *>> {
    fun onItemClick(view: View, adapter: ItemAdapter<Item>, item: Item, position: Int)
}
