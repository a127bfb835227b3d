/*
 * Shows a list of items as cards in a `RecyclerView`. Each view holder wraps a new `ItemCard`.
 * Binding assigns the item at that position to the card. A click on the card opens that item's
 * screen. A click on its favorite icon goes through `FavoriteClickHandler` to the optional
 * `onItemClick` callback.
 */
package app.itemview

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.itemcard.BaseItemCard
import app.itemcard.ItemCard
import app.itemcard.model.CardItem
import app.navigation.Navigator
import com.app.tgtg.model.remote.item.response.Item

class ItemAdapter(
    val items: ArrayList<Item>,
    val onItemClick: ((CardItem) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = items.size

    /**
     * The view type is ignored; every holder gets its own new `ItemCard`.
     */
    override fun onCreateViewHolder(group: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val context = group.context
        val card = ItemCard(context)

        return ItemViewHolder(card)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // The cast holds because `onCreateViewHolder` only creates `ItemViewHolder`s.
        with(holder as ItemViewHolder) {
            val item: Item = items[i]
            card.item = item
        }
    }

    /**
     * The holder is `inner` so that `FavoriteClickHandler` can be given the enclosing adapter and
     * read its `onItemClick`.
     */
    inner class ItemViewHolder(card: ItemCard) : RecyclerView.ViewHolder(card), View.OnClickListener {
        val card: BaseItemCard = card

        init {
            with(card) {
                setOnClickListener(this@ItemViewHolder)
                setFavoriteOnClickLister(FavoriteClickHandler(this@ItemViewHolder, this@ItemAdapter))
            }
        }

        /**
         * Throws if the card has no bound `Item` or the item has no id. The origin is always sent
         * as "Sold_Out", whatever list this adapter is used in.
         */
        override fun onClick(view: View) = itemView.run {
            Navigator.openItem(
                context as Activity,
                (card.item as Item).information.itemId!!,
                null,
                null,
                openedFrom = "Sold_Out"
            )
        }
    }
}
