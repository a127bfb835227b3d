/*
 * Holds the rows of an item list in one mutable list and maps each row's kind to its view type,
 * with a null row counting as 0. The add methods append rows and announce exactly the inserted
 * range, while clear and clearAll refresh the whole list. The nested holder classes are bases for
 * each row kind; subclasses create and bind the holders.
 */
package app.list

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.model.remote.item.response.Item

/**
 * Rows of an item list, each a [DataItem] whose kind is its view type: 0 loading, 1 item,
 * 2 explanation, 3 no availability, 4 sold-out title, 5 surveys. Subclasses make the holders.
 */
abstract class BaseItemListAdapter(
    val callback: ItemListCallback,
    items: ArrayList<DataItem<Item>?>?
) : RecyclerView.Adapter<BaseItemListAdapter.ItemViewType>() {

    /**
     * A list passed in is used as it is, not copied, so later changes on either side affect the
     * same rows; null starts an empty list.
     */
    private val rows: ArrayList<DataItem<Item>?> = items ?: ArrayList()

    val viewTypeItem = 1
    val viewTypeExplanation = 2
    val viewTypeNoAvailability = 3
    val viewTypeSoldOutTitle = 4
    val viewTypeNps = 5

    override fun getItemCount(): Int = rows.size

    /**
     * A null row reports type 0, the loading type.
     */
    override fun getItemViewType(position: Int): Int = rows[position]?.kind ?: 0

    fun addItem(item: DataItem<Item>?) {
        rows.add(item)
        notifyItemInserted(rows.size - 1)
    }

    fun addItems(items: List<DataItem<Item>?>) {
        // start is taken before addAll: with 3 rows and 2 added, positions 3 and 4 are announced.
        val start = rows.size
        rows.addAll(items)
        notifyItemRangeInserted(start, items.size)
    }

    /** Drops the item rows, keeping the other rows. */
    fun clear() {
        // Rows of other kinds and null rows stay. A full refresh is sent because the removed rows
        // may be scattered through the list.
        rows.removeAll { it?.kind == viewTypeItem }
        notifyDataSetChanged()
    }

    fun clearAll() {
        rows.clear()
        notifyDataSetChanged()
    }

    abstract class ItemViewType(view: View) : RecyclerView.ViewHolder(view) {
        open fun bind() {}
    }

    class LoadingViewHolder(binding: ViewDataBinding) : ItemViewType(binding.root)

    abstract class BaseItemViewHolder<T>(binding: ViewDataBinding, val callback: ItemListCallback) : ItemViewType(binding.root) {
        abstract fun bindItem(dataItem: DataItem<T>?)
    }

    abstract class BaseExplanationViewHolder<T>(binding: ViewDataBinding, callback: ItemListCallback) : BaseItemViewHolder<T>(binding, callback)

    /**
     * The nullable binding is forced non-null, so passing null throws when the holder is built.
     */
    abstract class BaseNoAvailabilityViewHolder<T>(binding: ViewDataBinding?, callback: ItemListCallback) : BaseItemViewHolder<T>(binding!!, callback)

    abstract class BaseSoldOutTitleViewHolder<T>(binding: ViewDataBinding?, callback: ItemListCallback) : BaseItemViewHolder<T>(binding!!, callback)

    abstract class BaseNpsViewHolder<T>(binding: ViewDataBinding, val callback: ItemListCallback) : ItemViewType(binding.root)
}
