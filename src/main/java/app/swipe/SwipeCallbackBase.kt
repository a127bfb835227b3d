package app.swipe

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A hook of a list adapter (adapters.ListAdapter.eventHooks): the view a row's holder gives in
 * getSwipeView (its revealed delete label, say) takes clicks, and each click calls onSwiped with
 * the row's position, its section and the row.
 */
abstract class SwipeCallbackBase {
    /** The view of [viewHolder] that takes the action, or null when its row has none. */
    abstract fun getSwipeView(viewHolder: RecyclerView.ViewHolder?): View?

    abstract fun onSwiped(v: View, position: Int, adapter: Any?, cardItem: Any?)
}
