package extensions

import com.app.tgtg.model.remote.item.response.Item

/** Whether any of the items can still be bought. */
fun List<Item>.hasStock(): Boolean = any { it.itemsAvailable > 0 }
