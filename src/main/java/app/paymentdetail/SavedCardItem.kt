/*
 * Describes the list row for one saved payment card. The type id and layout resource identify this
 * kind of row to the list, getViewHolder wraps the inflated view in a SavedCardViewHolder, and
 * bindView copies the selection state and the card's display title onto that holder. The holder's
 * deleteView is the view SavedCardSwipeCallback reveals when the row is swiped.
 */
package app.paymentdetail

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import items.ListRow
import com.app.tgtg.R
import com.app.tgtg.model.remote.payment.PaymentMethods

class SavedCardItem(
    val paymentMethods: PaymentMethods
) : ListRow<PaymentMethods, RecyclerView.ViewHolder>() {
    override val type: Int get() {
        return R.id.credit_card_list_item_id
    }

    override val layoutRes: Int get() {
        return R.layout.item_saved_card
    }

    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return SavedCardViewHolder(view)
    }

    override fun bindView(holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        // The cast assumes the holder came from getViewHolder above. Any other holder type throws
        // a ClassCastException.
        val viewHolder = holder as SavedCardViewHolder
        // This copies the row's selection flag onto the item view, so selected-state drawables in
        // the layout can follow it.
        viewHolder.itemView.isSelected = isSelected
        // The title is set only when paymentType and displayValue are both present. Otherwise the
        // title is cleared, so a recycled row never shows another card's title.
        if (paymentMethods.paymentType != null && paymentMethods.displayValue != null) viewHolder.titleView.text =
            paymentMethods.displayValue
        else viewHolder.titleView.text = null
    }

    /**
     * The holder looks up its child views once, so each later bind avoids calling findViewById
     * again.
     */
    class SavedCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView
        val deleteView: TextView

        init {
            titleView = itemView.findViewById<TextView>(R.id.tvTitle)
            val favIcon = itemView.findViewById<ImageView>(R.id.favIcon)
            deleteView = itemView.findViewById<TextView>(R.id.tvDelete)
            val background = itemView.findViewById<View>(R.id.background)
        }
    }
}
