package app.feed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A feed row: the element it shows, the section it sits in, and who hears its clicks. */
class ElementViewHolder(
    val rootView: View,
    val section: Any?,
    val element: Any?,
    val listener: Listener,
) : RecyclerView.ViewHolder(rootView) {

    fun interface Listener {
        fun onElementClick(section: Any?, view: View, element: Any?)
    }
}
