package adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.swipe.SwipeCallbackBase
import items.ListRow
import listeners.ItemClickListener

/**
 * A list adapter under its readable name: jm.a_2 (its rows in sections, its own rows first), with
 * the row click listener and the rows' action hooks by name.
 */
open class ListAdapter<Item : ListRow<*, *>> : jm.a_2<Item>() {
    var itemClickListener: ItemClickListener<Item>?
        get() = h
        set(value) {
            h = value
        }

    /** Told of clicks on each holder's action view; null until a screen adds the first. */
    var eventHooks: MutableList<SwipeCallbackBase>? = null

    fun add(items: List<Item>) = items.forEach { n.add(it) }

    fun clear() = o()

    fun notifyItemsChanged(start: Int, count: Int) = notifyItemRangeChanged(start, count)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        eventHooks?.forEach { hook ->
            hook.getSwipeView(holder)?.setOnClickListener { v ->
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    hook.onSwiped(v, position, this, getItem(position))
                }
            }
        }
        return holder
    }
}
