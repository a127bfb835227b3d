package utils

import android.content.Context
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.item.response.ItemState

object ItemStatusUtils {
    /**
     * What an item's state says to the buyer; [forAction] gives the wording of the buy button
     * for an item on sale ("Reserve") instead of its stock.
     */
    fun getStatusText(context: Context, item: Item, forAction: Boolean): String = when (item.itemState) {
        ItemState.SOLD_OUT -> context.getString(R.string.reservation_error_title_sold_out)
        ItemState.UPCOMING -> context.getString(R.string.item_status_upcoming)
        ItemState.INACTIVE_TODAY -> context.getString(R.string.item_status_not_today)
        else -> if (forAction) {
            context.getString(R.string.onboarding_reserve_title)
        } else {
            context.getString(R.string.item_status_items_left, item.itemsAvailable)
        }
    }
}
