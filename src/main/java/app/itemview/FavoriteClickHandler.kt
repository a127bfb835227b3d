package app.itemview

import app.itemcard.ItemCard

/*
* Passes the item of the card to the adapter's callback when its favorite icon is clicked
* */
class FavoriteClickHandler(val holder: ItemAdapter.ItemViewHolder, private val adapter: ItemAdapter) :
    () -> Unit {

    /**
     * Does nothing if the adapter has no callback, the card is not an ItemCard, or it has no item.
     */
    override fun invoke() {
        val onItemClick = adapter.onItemClick
        if (onItemClick != null) {
            val card = holder.card
            if (card is ItemCard && card.item != null) {
                val item = card.item
                onItemClick(item!!)
            }
        }
    }
}
