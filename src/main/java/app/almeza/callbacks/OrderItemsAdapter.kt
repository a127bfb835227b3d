/*
 * RecyclerView adapter whose rows are prebuilt OrderView instances. getItemViewType maps a status
 * card to type 1 and a what's-next view to type 3 and records that position, onCreateViewHolder
 * wraps the view found at the recorded position, and onBindViewHolder binds the current order into
 * it.
 */
package app.almeza.callbacks

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.orders.ui2.OrderView
import app.orders.ui2.WhatsNextView
import com.app.tgtg.model.remote.Order

class OrderItemsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

inner class itemViewHolder(val item: OrderView) : RecyclerView.ViewHolder(item)

var order: Order? = null
val items: ArrayList<OrderView> = arrayListOf()

fun setItems(items: ArrayList<OrderView>) {
	this.items.clear()
	this.items.addAll(items)
	notifyDataSetChanged()
}

override fun getItemCount() = items.size

override fun getItemViewType(position: Int) = when (items[position]) {
	is OrderStatusCard -> {
		statusPosition = position
		1
	}
	is WhatsNextView -> {
		whatsNextPosition = position
		3
	}
	else -> { throw IllegalArgumentException("Invalid position $position") }
}

/**
 * With no order set, binding is skipped and the row keeps whatever it showed before.
 */
override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
	(holder as itemViewHolder).item.bindOrder(order ?: return)
}

/**
 * Any view type other than 1 or 3 ends in a NullPointerException from !!.
 */
override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = itemViewHolder(
	when (viewType) {
		1 -> items[statusPosition]
		3 -> items[whatsNextPosition]
		else -> null
	}!!
)

/**
 * Kept in the companion, so these positions are shared by every adapter instance.
 */
companion object {
	// Last positions reported by getItemViewType, used to pick the view for a new holder
	@JvmField var statusPosition = 1
	@JvmField var whatsNextPosition = 3
}
}
