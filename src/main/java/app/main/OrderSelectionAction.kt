/*
 * Makes the first order the view model's current order and cancels it in a background coroutine.
 * It then clears isRefreshing. The orders list must not be empty, or orders[0] throws.
 */
package app.main

import androidx.lifecycle.viewModelScope
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.model.remote.Order
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OrderSelectionAction(private val activity: MainActivity, private val orders: List<Order>) : () -> Unit {
    override fun invoke() {
        activity.viewModel.currentOrder = orders[0]
        val viewModel = activity.viewModel
        val order = orders[0]
        // The cancellation runs in viewModelScope on the IO dispatcher, so isRefreshing is cleared
        // without waiting for it.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.cancelOrder(order)
        }
        activity.viewModel.isRefreshing = false
    }
}
