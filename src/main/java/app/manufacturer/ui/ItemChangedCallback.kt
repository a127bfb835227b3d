/*
 * Adds item-change and explanation-click events to the list callback.
 */
package app.manufacturer.ui

import app.list.ItemListCallback
import com.app.tgtg.model.remote.item.response.Item

interface ItemChangedCallback : ItemListCallback {
    fun onItemChanged(item: Item)

    fun onExplanationClicked()
}
