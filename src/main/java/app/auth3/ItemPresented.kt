package app.auth3

import android.content.Context
import com.app.tgtg.model.remote.item.response.Item
import logging.Logger

/** Writes to the log that the item's details were shown, and whether it could be bought. */
fun logItemPresented(context: Context, item: Item, available: Boolean) {
    Logger.d("Item presented: ${item.information.itemId}, available: $available")
}
