/*
 * Ignores the item it receives and only triggers the activity's favorite-click handling each time
 * it is invoked.
 */
package app.itemview.callbacks

import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.model.remote.item.response.Item

/**
 * Called with an item; forwards to [ItemViewActivity.onFavoriteClicked].
 */
internal class ItemViewRefreshObserver(private val activity: ItemViewActivity) : (Item) -> Unit {
    override fun invoke(item: Item) {
        activity.onFavoriteClicked()
    }
}
