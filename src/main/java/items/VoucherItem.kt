package items

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R
import com.app.tgtg.model.remote.voucher.Voucher

/**
 * A row of the payment screen's voucher list: the voucher's name. A tap opens the voucher.
 */
class VoucherItem(val voucher: Voucher) : ListRow<Voucher, VoucherItem.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tvVoucherName)
    }

    override val type: Int
        get() = R.layout.item_voucher

    override val layoutRes: Int
        get() = R.layout.item_voucher

    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v)

    override fun bindView(holder: ViewHolder, payloads: List<Any>) {
        holder.title.text = voucher.name ?: ""
    }
}
