/*
 * Opens item details when a Discover entry is tapped, taking the display and filler types from the
 * sub-item adapter.
 */
package app.discover3

import app.card.ItemCard
import app.model.DiscoverItem
import app.model.GridItem
import app.model.SubItemAdapter
import app.navigation.Navigator
import com.app.tgtg.model.remote.item.response.Item
import kotlin.jvm.internal.Lambda

// Item click: opens the item details for grid items and item cards holding an Item
class ItemClickHandler(private val fragment: DiscoverFragment) : Lambda<Unit>(2), Function2<DiscoverItem, SubItemAdapter, Unit> {
    override fun invoke(item: DiscoverItem, subItemAdapter: SubItemAdapter) {
        // Only GridItem and ItemCard entries whose item is an Item go on; any other entry, or one
        // with a null item id, does nothing.
        if (item !is GridItem && item !is ItemCard) return
        if (item.item !is Item) return
        val itemDisplayType = subItemAdapter.displayType
        val fillerType = subItemAdapter.fillerType
        val id = (item.item as Item).information.itemId
        if (id == null) return
        val itemId = id.toString()
        val activity = fragment.requireActivity()
        // Uses the same fixed source values as the info-item click.
        Navigator.openItem(
            activity,
            itemId,
            null,
            "DISCOVER",
            itemDisplayType,
            openedFrom = "Screen_Discover",
            fillerType = fillerType
        )
    }
}
