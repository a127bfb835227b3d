package app.storelist

import com.app.tgtg.model.remote.item.response.Item

/** Receives taps on the cards of a store row. */
interface SubItemActionListener {
    fun onItemClick(item: Item)
    fun onStoreClick(item: Item)
    fun onFavoriteToggled(item: Item)
}
