package app.browse

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.discover2.NearbyItemView
import com.app.tgtg.R
import com.app.tgtg.activities.tabdiscover.model.buckets.NearbyItem
import com.app.tgtg.model.remote.item.response.Item

/**
 * A row of the browse and bucket lists: the item's card, the same card discover shows. A tap on
 * its heart goes to [onFavorite]; a tap on the row goes to the list's click listener.
 */
class BrowseListItem(var item: Item?, private val onFavorite: (Item) -> Unit) :
    km.a_2<Item?, BrowseListItem.ViewHolder>() {

    class ViewHolder(val card: NearbyItemView) : RecyclerView.ViewHolder(card)

    override val type: Int
        get() = R.layout.discover_nearby_item

    override val layoutRes: Int
        get() = R.layout.discover_nearby_item

    override var identifier: Long
        get() = item?.information?.itemId?.hashCode()?.toLong() ?: RecyclerView.NO_ID
        set(_) {}

    override fun createView(ctx: Context, parent: ViewGroup?): View = NearbyItemView(ctx)

    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v as NearbyItemView)

    override fun bindView(holder: ViewHolder, payloads: List<Any>) {
        val shown = item ?: return
        holder.card.onFavoriteClicked = onFavorite
        holder.card.setDiscoverRow(NearbyItem(shown))
        // The row's click listener opens the item, so the card passes its taps on to the row.
        holder.card.binding.card.setOnClickListener { holder.itemView.performClick() }
    }
}
