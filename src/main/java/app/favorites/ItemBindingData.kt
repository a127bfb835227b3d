/*
 * Groups an item, its row view binding and its change callback.
 */
package app.favorites

import app.binding.ListItemViewBinding
import com.app.tgtg.model.remote.item.response.Item

class ItemBindingData(
    val item: Item,
    val itemBinding: ListItemViewBinding,
    val itemChangedCallback: FavoriteItemCallbacks
)
