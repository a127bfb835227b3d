package app.orders.ui

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.orders.ui2.OrderView
import com.app.tgtg.model.remote.Order

/** The order screen's modules (status, rating, reminder, what's next), one row each, in order. */
class OrderListAdapter : RecyclerView.Adapter<OrderListAdapter.ModuleHolder>() {
    private val modules = ArrayList<OrderView>()

    /** The order each row is bound to when laid out; none leaves binding to the caller. */
    var order: Order? = null

    val views: ArrayList<OrderView> get() = modules

    fun setViews(views: List<OrderView>) = setModules(views)

    class ModuleHolder(val module: OrderView) : RecyclerView.ViewHolder(module)

    @SuppressLint("NotifyDataSetChanged")
    fun setModules(views: List<OrderView>) {
        modules.clear()
        modules.addAll(views)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = modules.size

    override fun getItemViewType(position: Int): Int = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModuleHolder {
        val module = modules[viewType]
        (module.parent as? ViewGroup)?.removeView(module)
        return ModuleHolder(module)
    }

    override fun onBindViewHolder(holder: ModuleHolder, position: Int) {
        order?.let { holder.module.bindOrder(it) }
    }
}
