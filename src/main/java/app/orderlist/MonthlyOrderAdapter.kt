/*
 * Adapts a list of monthly order groups into rows: each month row shows its month and year, a
 * formatted saved-bag count and a nested vertical list of that month's orders drawn by
 * OrderListItemAdapter. Alongside month rows there is a loading row type. updateOrder finds an
 * order by id inside itemList, edits its state or rating in place and refreshes the month row
 * holding it. That refresh rebinds the row, which builds a new nested adapter from the edited
 * orders.
 */
package app.orderlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ListBaseBinding
import app.binding.LoadingBaseBinding
import app.adapter.BaseItemListAdapter
import app.adapter.DataItem
import app.auth3.PickupTimeUtils
import com.app.tgtg.R
import com.app.tgtg.model.remote.MonthlyOrders
import com.app.tgtg.model.remote.order.OrderState

class MonthlyOrderAdapter(
    private val itemChangedCallback: OrderItemCallback,
    private val itemList: ArrayList<DataItem<MonthlyOrders>>?,
) :
    BaseItemListAdapter<MonthlyOrders>(itemChangedCallback, itemList) {

    /** The months shown, the same list the rows are drawn from. */
    val items: ArrayList<DataItem<MonthlyOrders>>? get() = itemList

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // Only viewTypeItem and 0 are handled; any other view type throws, so the base adapter may
        // only report these two.
        return when (viewType) {
            viewTypeItem -> {
                val b = ListBaseBinding.inflate(
                    LayoutInflater.from(parent.context)
                )
                MonthViewHolder(b, itemChangedCallback)
            }

            // view type 0 is the loading row
            0 -> {
                val b = LoadingBaseBinding.inflate(
                    LayoutInflater.from(parent.context)
                )
                BaseItemListAdapter.LoadingViewHolder(b)
            }

            else -> {
                throw IllegalStateException("view not set")
            }
        }
    }

    fun updateOrder(
        orderId: String,
        rating: Int? = null,
        orderState: OrderState? = null
    ) {
        if (itemList?.size != 0) {
            // Scans every order of every month; notifyItemChanged is called once per matching
            // order. So an id found in two months refreshes both rows.
            for (index in 0 until itemList!!.size) {
                if (itemList[index].data != null) {
                    val size =
                        itemList[index].data?.orderList!!.size
                    for (index2 in 0 until size) {
                        val order = itemList[index].data?.orderList?.get(index2)
                        if (order != null && order.orderId == orderId) {
                            // A null argument leaves that field untouched. A non-null rating also
                            // marks the order as rated, for example rating 4 sets isRated to true
                            // and overallRating to 4.
                            orderState?.let { order.state = it }
                            rating?.let {
                                order.isRated = true
                                order.overallRating = it
                            }
                            // Refreshes the whole month row, since the edited order lives inside
                            // that row's nested list.
                            notifyItemChanged(index)
                        }
                    }
                }
            }
        }
    }

    class MonthViewHolder(
        private val binding: ListBaseBinding,
        private val itemClickedCallback: OrderItemCallback,
    ) : BaseItemListAdapter.BaseItemViewHolder<MonthlyOrders>(binding, itemClickedCallback) {
        /**
         * A null item or null data binds nothing. When data is present, month, year and orderList
         * must be non-null.
         */
        override fun bind(item: DataItem<MonthlyOrders>?) {
            item?.data?.let {
                binding.run {
                    tvMonth.text = PickupTimeUtils.formatMonthYear(it.month!!, it.year!!)
                    tvMagicBagsSaved.text = String.format(
                        tvMagicBagsSaved.context.getString(R.string.order_list_magic_bags_saved),
                        it.magicBagCount
                    )

                    rvMonthlyOrders.setHasFixedSize(true)
                    // A new nested adapter is created on every bind, so changes made by
                    // updateOrder appear once the row is rebound.
                    rvMonthlyOrders.adapter = OrderListItemAdapter(itemClickedCallback, it.orderList!!)
                    rvMonthlyOrders.layoutManager =
                        LinearLayoutManager(rvMonthlyOrders.context, RecyclerView.VERTICAL, false)
                }
            }
        }

        /**
         * Month rows hold nothing that needs releasing.
         */
        override fun clear() {}
    }
}
