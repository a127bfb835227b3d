/*
 * When invoked, sets the view model's isRefreshing to false.
 */
package app.main

import com.app.tgtg.activities.main.MainActivity

class ClearPendingFlagAction(private val activity: MainActivity) : () -> (Unit) {
    override fun invoke() {
        activity.viewModel.isRefreshing = false
    }
}
