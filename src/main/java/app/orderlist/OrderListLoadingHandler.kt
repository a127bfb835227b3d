/*
 * Shows the activity's loading popup only when loading is true and the view model has no error.
 * False, or true with an error, hides it, and null leaves the popup as it is.
 */
package app.orderlist

import com.app.tgtg.activities.tabmorestuff.orderList.OrderListActivity

class OrderListLoadingHandler(private val activity: OrderListActivity) : (Boolean?) -> Unit {
    override fun invoke(isLoading: Boolean?) {
        isLoading?.apply {
            when {
                this -> if (activity.viewModel.error == null) {
                    activity.loadingPopup.show(activity.binding.root)
                } else {
                    activity.loadingPopup.hide()
                }

                else -> activity.loadingPopup.hide()
            }
        }
    }
}
