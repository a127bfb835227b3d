/*
 * Reload action: it shows cleanupHelper over orderRoot and reloads the current order in the view
 * model's coroutine scope.
 */
package app.orders.ui

import androidx.lifecycle.viewModelScope
import com.app.tgtg.activities.orderview.OrderActivity
import kotlinx.coroutines.launch

internal class ReloadOrderAction(private val activity: OrderActivity) : () -> Unit {
    override fun invoke() {
        activity.cleanupHelper.show(activity.orderRoot)
        val model = activity.viewModel
        val order = model.orderLiveData.value
        // With no order in orderLiveData, nothing is loaded.
        if (order != null) {
            model.viewModelScope.launch { model.loadOrder(order) }
        }
    }
}
