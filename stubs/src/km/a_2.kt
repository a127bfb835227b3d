// Stands in for FastAdapter's AbstractItem under its short name km.a_2: one row of a list, which
// says its view type and layout, makes its view holder and binds its model into it.
package km

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import items.ListItem

abstract class a_2<Model, VH : RecyclerView.ViewHolder> : ListItem<Model, VH> {
    /** The row's stable id (RecyclerView.NO_ID when it has none). */
    open var identifier: Long = RecyclerView.NO_ID

    /** Whether the row is selected; its view shows it when bound. */
    open var isSelected: Boolean = false

    /** The view type; rows of one type share view holders. */
    abstract val type: Int

    /** The layout inflated for a new view holder of this type. */
    abstract val layoutRes: Int

    /** The row's view; by default [layoutRes] inflated into [parent]'s context. */
    open fun createView(ctx: Context, parent: ViewGroup?): View =
        LayoutInflater.from(ctx).inflate(layoutRes, parent, false)

    abstract fun getViewHolder(v: View): VH

    open fun bindView(holder: VH, payloads: List<Any>) {}

    open fun unbindView(holder: VH) {}
}
