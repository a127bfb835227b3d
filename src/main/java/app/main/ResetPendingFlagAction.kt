/*
 * When invoked, clears the isRefreshing flag on the activity's view model.
 */
package app.main

import com.app.tgtg.activities.main.MainActivity

class ResetPendingFlagAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.isRefreshing = false
    }
}
