/*
 * Adds favorite-toggle and item-click events to the list callbacks.
 */
package app.favorites

import app.list.ItemCallbacks
import com.app.tgtg.model.remote.item.response.Item

interface FavoriteItemCallbacks : ItemCallbacks {
    fun onFavoriteChanged(item: Item)
    fun onItemClicked(item: Item)
}
