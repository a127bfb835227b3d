/*
 * Parcelable card around one item, compared by the fields it displays.
 */
package app.card

import app.model.DiscoverItem
import app.parcel.ParameterComparable
import com.app.tgtg.model.remote.item.response.Item
import kotlinx.parcelize.Parcelize

/** An item shown as a card in a horizontal bucket. */
@Parcelize
class ItemCard(override val item: Item) : DiscoverItem, ParameterComparable {
    /**
     * True only for another card with the same item id, favorite flag and count available.
     */
    override fun displayedParametersAreEqual(o: Any): Boolean =
        o is ItemCard && o.item.information.itemId == item.information.itemId && o.item.favorite == item.favorite &&
            o.item.itemsAvailable == item.itemsAvailable
}
