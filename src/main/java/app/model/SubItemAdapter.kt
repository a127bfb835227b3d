package app.model

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.card.ItemCard
import app.discover2.NearbyItemView
import com.app.tgtg.activities.tabdiscover.model.buckets.ItemRow
import com.app.tgtg.model.remote.item.response.Item

/**
 * The items of one discover bucket, each as a card. displayType and fillerType name the bucket
 * for the item screen and the impressions.
 */
class SubItemAdapter(
    var displayType: String = "",
    var fillerType: String = ""
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<DiscoverItem>()
    var itemClickListener: ((DiscoverItem, SubItemAdapter) -> Unit)? = null
    var favoriteClickListener: ((ItemCard) -> Unit)? = null

    fun setItems(newItems: List<Item>) {
        items.clear()
        newItems.mapTo(items) { ItemCard(it) }
        notifyDataSetChanged()
    }

    /** Shows a bucket's items anew, as after the favourites bucket was loaded again. */
    fun showItems(displayType: String?, fillerType: String?, newItems: List<Item>?) {
        this.displayType = displayType.orEmpty()
        this.fillerType = fillerType.orEmpty()
        setItems(newItems.orEmpty())
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val card = NearbyItemView(parent.context)
        // A card takes most of the row's width, so the next one peeks in.
        card.layoutParams = RecyclerView.LayoutParams((parent.resources.displayMetrics.widthPixels * 0.85).toInt(), RecyclerView.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(card) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val entry = items[position]
        val card = holder.itemView as NearbyItemView
        val item = entry.item as Item
        card.setDiscoverRow(ItemRow(item))
        card.onItemCardViewClicked = { _, _, _ -> itemClickListener?.invoke(entry, this) }
        card.onFavoriteClicked = { favoriteClickListener?.invoke(entry as? ItemCard ?: ItemCard(it)) }
    }
}
