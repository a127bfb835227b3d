package app.storelist

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R

/** The footer row shown while the next page of the list loads: a progress spinner. */
class LoadingFooterItem : km.a_2<Unit, LoadingFooterItem.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /** A disabled row takes no clicks. */
    var enabled: Boolean = true

    override val type: Int
        get() = R.layout.recycler_item_loading

    override val layoutRes: Int
        get() = R.layout.recycler_item_loading

    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v)
}
