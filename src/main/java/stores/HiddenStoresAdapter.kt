/*
 * Binds hidden-store containers to rows, diffing each submitted list by store ID so only changed
 * rows rebind. Each row shows the store name and, when present, its website; taps, long presses
 * and link taps go to three optional callbacks, while the edit flag decides whether every row's
 * remove button shows.
 */
package stores

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.j_2
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.HiddenStoreContainer

/**
 * The hidden stores list. A row shows the store and its website; in edit mode each row shows a
 * remove button that asks to unhide the store (j_2 kind 5 on the hosting HiddenStoresActivity).
 */
class HiddenStoresAdapter(private val context: Context) :
    ListAdapter<HiddenStoreContainer, HiddenStoresAdapter.ViewHolder>(DIFF) {

    /**
     * Each callback is optional; while one is null, the matching tap does nothing.
     */
    var onHiddenStoreLongClickListener: ((HiddenStoreContainer) -> Unit)? = null
    var onHiddenStoreBackClickListener: ((HiddenStoreContainer) -> Unit)? = null
    var onHiddenStoreLinkClickListener: ((String) -> Unit)? = null

    var isEditing = false
        set(value) {
            field = value
            // Rebinds every row, since the remove button's visibility is set only in
            // onBindViewHolder.
            notifyDataSetChanged()
        }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tvStoreName)
        val link: TextView = view.findViewById(R.id.tvStoreLink)
        val remove: ImageButton = view.findViewById(R.id.btnRemove)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.hidden_store_row, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val container = getItem(position)
        val store = container.item.store
        holder.name.text = store.storeNameAndBranch
        val website = store.website
        // A null or empty website hides the link; a null one also makes its click handler do
        // nothing.
        holder.link.visibility = if (website.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.link.text = website
        holder.link.setOnClickListener { website?.let { onHiddenStoreLinkClickListener?.invoke(it) } }
        holder.remove.visibility = if (isEditing) View.VISIBLE else View.GONE
        // The remove button passes the container's item, not the container, to j_2 kind 5 built on
        // the adapter's context.
        holder.remove.setOnClickListener { j_2(5, context).accept(container.item) }
        holder.itemView.setOnClickListener { onHiddenStoreBackClickListener?.invoke(container) }
        holder.itemView.setOnLongClickListener {
            onHiddenStoreLongClickListener?.invoke(container)
            // Returning true consumes the long press, so the row's click callback does not also
            // fire.
            true
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<HiddenStoreContainer>() {
            // Rows match by store ID, so a store whose details change keeps its row;
            // areContentsTheSame then decides by the containers' equals whether it rebinds.
            override fun areItemsTheSame(oldItem: HiddenStoreContainer, newItem: HiddenStoreContainer) =
                oldItem.item.storeId == newItem.item.storeId

            override fun areContentsTheSame(oldItem: HiddenStoreContainer, newItem: HiddenStoreContainer) =
                oldItem == newItem
        }
    }
}
