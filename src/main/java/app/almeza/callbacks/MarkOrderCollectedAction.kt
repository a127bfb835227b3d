/*
 * Shows the loading popup over the list container and, if the order view model holds an order,
 * runs CancelOrderAction for it in the view model's scope.
 */
package app.almeza.callbacks

import androidx.lifecycle.viewModelScope
import com.app.tgtg.activities.main.fragments.manufacturers.order.AlmeZaActivity
import app.orders.ui.CancelOrderAction
import kotlinx.coroutines.launch

class MarkOrderCollectedAction(
    private val activity: AlmeZaActivity,
) : () -> Unit {
    override fun invoke() {
        // The popup is shown before the order check, and binding!! throws if the activity's
        // binding is null.
        activity.loadingPopup.show(activity.binding!!.listContainer)
        with(activity.orderViewModel) {
            val order = orderLiveData.value
            if (order != null) {
                viewModelScope.launch { CancelOrderAction(this@with, order).run() }
            }
        }
    }
}
