/*
 * Matches list entries of view type 1 whose item has the same itemId as the given item; other view
 * types never match.
 */
package app.favorites

import app.adapter.DataItem
import com.app.tgtg.model.remote.item.response.Item

class SameItemPredicate(val item: Item) : (DataItem<Item>) -> Boolean {

    override fun invoke(dataItem: DataItem<Item>): Boolean =
        if (dataItem.viewType == 1) {
            dataItem.item?.information?.itemId ==
                    item.information.itemId
        } else {
            false
        }
}
