package app.adapter

import android.annotation.SuppressLint
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of rows of one kind of data, with a loading row (view type 0) that can be appended while
 * the next page loads. Subclasses create the holders; rows of data are bound here.
 */
abstract class BaseItemListAdapter<T>(
    private val callback: Any?,
    val items: ArrayList<DataItem<T>>?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val viewTypeItem = VIEW_TYPE_ITEM

    override fun getItemCount(): Int = items?.size ?: 0

    override fun getItemViewType(position: Int): Int = items!![position].viewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        @Suppress("UNCHECKED_CAST")
        (holder as? BaseItemViewHolder<T>)?.bind(items!![position])
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as? BaseItemViewHolder<*>)?.clear()
    }

    fun showLoadingItem() {
        val list = items ?: return
        if (list.none { it.viewType == VIEW_TYPE_LOADING }) {
            list.add(DataItem(null, VIEW_TYPE_LOADING))
            notifyItemInserted(list.size - 1)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun removeLoadingItem() {
        val list = items ?: return
        if (list.removeAll { it.viewType == VIEW_TYPE_LOADING }) {
            notifyDataSetChanged()
        }
    }

    /** Appends a loaded page after the rows already shown, in place of the loading row. */
    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(page: List<DataItem<T>>) {
        val list = items ?: return
        list.removeAll { it.viewType == VIEW_TYPE_LOADING }
        list.addAll(page)
        notifyDataSetChanged()
    }

    class LoadingViewHolder(binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    abstract class BaseItemViewHolder<T>(binding: ViewDataBinding, val callback: Any?) :
        RecyclerView.ViewHolder(binding.root) {
        abstract fun bind(item: DataItem<T>?)

        abstract fun clear()
    }

    companion object {
        const val VIEW_TYPE_LOADING = 0
        const val VIEW_TYPE_ITEM = 1
    }
}
