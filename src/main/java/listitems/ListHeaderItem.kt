package listitems

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R

/** The first row of the browse list's first page: a gap above the results. */
class ListHeaderItem : km.a_2<Unit, ListHeaderItem.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override var identifier: Long = R.layout.list_header_item.toLong()

    override val type: Int
        get() = R.layout.list_header_item

    override val layoutRes: Int
        get() = R.layout.list_header_item

    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v)
}
