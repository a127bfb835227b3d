/*
 * Fills the no-results layout with a fixed title and description: getViewHolder wraps the inflated
 * view and finds both TextViews once, and bindView copies the two strings into them.
 */
package app.searchitems

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R

/** The search list's row when nothing matches: a title and a description. */
class NoResultsItem(val title: String, val description: String) : km.a_2<String, NoResultsItem.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
        val description: TextView = view.findViewById(R.id.description)
    }

    /**
     * Identifier, view type and layout all come from one layout resource, so every no-results row
     * shares one identifier and one view type.
     */
    override var identifier: Long = R.layout.discover_search_no_stores_view.toLong()

    override val type: Int
        get() = R.layout.discover_search_no_stores_view

    override val layoutRes: Int
        get() = R.layout.discover_search_no_stores_view

    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v)

    override fun bindView(holder: ViewHolder, payloads: List<Any>) {
        holder.title.text = title
        holder.description.text = description
    }
}
