/*
 * When invoked, opens the order list through the navigator and then clears the view model's
 * isRefreshing flag.
 */
package app.main

import com.app.tgtg.activities.main.MainActivity

class OpenOrderListThenClearAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.navigator.openOrderList()
        activity.viewModel.isRefreshing = false
    }
}
