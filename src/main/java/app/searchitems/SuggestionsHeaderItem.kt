/*
 * Shows one fixed string in the max-distance layout's title view: getViewHolder finds the TextView
 * once, and bindView sets its text on each bind.
 */
package app.searchitems

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R

/** The header above the suggestions from further away: says how far the search reached. */
class SuggestionsHeaderItem(val text: String) : km.a_2<String, SuggestionsHeaderItem.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
    }

    /**
     * Derived from the same layout resource as type and layoutRes, so every instance of this
     * header has the same identifier.
     */
    override var identifier: Long = R.layout.discover_search_max_distance_view.toLong()

    override val type: Int
        get() = R.layout.discover_search_max_distance_view

    override val layoutRes: Int
        get() = R.layout.discover_search_max_distance_view

    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v)

    override fun bindView(holder: ViewHolder, payloads: List<Any>) {
        holder.title.text = text
    }
}
