/*
 * Callbacks for selecting, updating or removing an item, each given the item and its id.
 */
package app.checkout

import com.app.tgtg.model.remote.item.response.Item

interface ItemActionListener {
    fun onItemSelected(item: Item, itemId: String)
    fun onItemUpdated(item: Item, itemId: String, removed: Boolean)
    fun onItemRemoved(item: Item, itemId: String)
}
