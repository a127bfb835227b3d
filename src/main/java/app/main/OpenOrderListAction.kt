/*
 * When invoked, opens the order list through the navigator and then sets isRefreshing to false.
 */
package app.main

import com.app.tgtg.activities.main.MainActivity

class OpenOrderListAction(private val activity: MainActivity) : () -> (Unit) {
    override fun invoke() {
        activity.navigator.openOrderList()
        activity.viewModel.isRefreshing = false
    }
}
