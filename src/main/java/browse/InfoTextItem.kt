/*
 * A list row that shows a line of text with an optional icon; its ViewHolder looks both views up
 * once for reuse.
 */
package browse

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R

/** A row of text in a list, with an icon before it unless [iconRes] is -1. */
class InfoTextItem(val text: String?, val iconRes: Int) : km.a_2<String?, InfoTextItem.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.icon)
        val text: TextView = view.findViewById(R.id.text)
    }

    /**
     * Null text counts as the empty string, and the hash is widened to Long before the multiply.
     * Rows with equal text and icon get the same identifier.
     */
    override var identifier: Long = (text ?: "").hashCode().toLong() * 31 + iconRes

    override val type: Int
        get() = R.layout.info_text_item

    override val layoutRes: Int
        get() = R.layout.info_text_item

    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v)

    override fun bindView(holder: ViewHolder, payloads: List<Any>) {
        holder.text.text = text
        // The VISIBLE branch has to reset visibility because a recycled holder may have been
        // hidden by an earlier row.
        if (iconRes == -1) {
            holder.icon.visibility = View.GONE
        } else {
            holder.icon.setImageResource(iconRes)
            holder.icon.visibility = View.VISIBLE
        }
    }
}
