package app.adapter

import android.annotation.SuppressLint
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of DataItem rows: items (view type viewTypeItem) and a loading row (view type 0) while
 * the next page loads. Subclasses make the holders.
 */
abstract class BaseItemListAdapter<T>(
    private val callbacks: Any?,
    rows: ArrayList<DataItem<T>>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val rows: ArrayList<DataItem<T>> = rows ?: ArrayList()

    val viewTypeItem = 1

    override fun getItemCount(): Int = rows.size

    override fun getItemViewType(position: Int): Int = rows[position].viewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        @Suppress("UNCHECKED_CAST")
        (holder as? BaseItemViewHolder<T>)?.bind(rows[position])
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as? BaseItemViewHolder<*>)?.clear()
    }

    fun addItems(items: List<DataItem<T>>) {
        val start = rows.size
        rows.addAll(items)
        notifyItemRangeInserted(start, items.size)
    }

    fun removeItem(predicate: (DataItem<T>) -> Boolean) {
        val index = rows.indexOfFirst(predicate)
        if (index >= 0) {
            rows.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearItems() {
        rows.clear()
        notifyDataSetChanged()
    }

    /** Appends the loading row, once, while the next page loads. */
    fun showLoadingItem() {
        if (rows.none { it.viewType == VIEW_TYPE_LOADING }) {
            addItems(listOf(DataItem(null, VIEW_TYPE_LOADING)))
        }
    }

    fun removeLoadingItem() = removeItem { it.viewType == VIEW_TYPE_LOADING }

    /** Appends a loaded page after the rows already shown, in place of the loading row. */
    fun updateItems(page: List<DataItem<T>>) {
        removeLoadingItem()
        addItems(page)
    }

    class LoadingViewHolder(binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    abstract class BaseItemViewHolder<T>(binding: ViewDataBinding, val callbacks: Any?) : RecyclerView.ViewHolder(binding.root) {
        abstract fun bind(dataItem: DataItem<T>?)
        abstract fun clear()
    }

    companion object {
        const val VIEW_TYPE_LOADING = 0
    }
}
