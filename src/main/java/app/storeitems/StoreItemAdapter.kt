package app.storeitems

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.storelist.BaseItemView
import app.storelist.SingleStoreItemView
import app.storelist.VariousOptionItemView
import com.app.tgtg.model.remote.item.response.Item

/** The expanded list of several stores: one card per store, with all its items when it has more than one. */
class StoreItemAdapter : RecyclerView.Adapter<StoreItemAdapter.ViewHolder>() {
    /** Each entry is one store's items. */
    val stores = ArrayList<List<Item>>()

    class ViewHolder(val card: BaseItemView) : RecyclerView.ViewHolder(card)

    override fun getItemCount(): Int = stores.size

    override fun getItemViewType(position: Int): Int = if (stores[position].size > 1) VARIOUS_OPTIONS else SINGLE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(if (viewType == VARIOUS_OPTIONS) VariousOptionItemView(parent.context) else SingleStoreItemView(parent.context))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.card.item = stores[position]
    }

    private companion object {
        const val SINGLE_ITEM = 0
        const val VARIOUS_OPTIONS = 1
    }
}
