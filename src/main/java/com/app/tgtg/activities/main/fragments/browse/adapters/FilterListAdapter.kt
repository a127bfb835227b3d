package com.app.tgtg.activities.main.fragments.browse.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.browse.filter.FilterButtonView
import app.browse.filter.FilterItem
import app.browse.filter.FilterItemView
import app.browse.filter.SearchFilterView
import app.model.SearchFilter

/**
 * The horizontal row of the browse filter: the open-filter button, the search field, and one chip
 * per active filter or suggestion. A tapped chip runs its action on searchFilter and then reports
 * the change through onChange (its position and one item).
 */
class FilterListAdapter(private val onChange: (Int, Int) -> Unit) :
    RecyclerView.Adapter<FilterListAdapter.Holder>() {

    class Holder(view: android.view.View) : RecyclerView.ViewHolder(view)

    lateinit var searchFilter: SearchFilter
    var items: List<FilterItem> = emptyList()

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val context = parent.context
        val view = when (items.firstOrNull { it.type == viewType }) {
            is FilterItem.ActionItem -> FilterButtonView(context)
            is FilterItem.HeaderItem -> SearchFilterView(context, { view -> headerClick(view) }, searchFilter)
            else -> FilterItemView(viewType, context)
        }
        return Holder(view)
    }

    private fun headerClick(view: SearchFilterView) {
        items.firstOrNull { it is FilterItem.HeaderItem }?.onClick?.invoke(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val view = holder.itemView
        when (item) {
            is FilterItem.ButtonItem -> (view as FilterItemView).setLabel(item.label)
            is FilterItem.LabelItem -> (view as FilterItemView).setLabel(item.label)
            is FilterItem.LinkItem -> (view as FilterItemView).setLabel(item.label)
            else -> {}
        }
        if (item is FilterItem.HeaderItem) {
            // A tap on the folded search field opens it; its Done key applies the text.
            view.setOnClickListener { if (!(view as SearchFilterView).expanded) { item.onClick(view); view.expanded = true } }
        } else {
            view.setOnClickListener {
                item.onClick(it)
                if (item is FilterItem.ButtonItem || item is FilterItem.LabelItem) {
                    onChange(holder.bindingAdapterPosition, 1)
                }
            }
        }
    }
}
