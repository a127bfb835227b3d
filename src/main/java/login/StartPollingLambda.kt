/*
 * Callback that cancels the unique background work named UserPolling2 and then asks the code-entry
 * view model to navigate to EmailAccessActivity, finishing the current screen and its affinity.
 */
package login

import app.navigation.NavigationRequest
import com.app.tgtg.activities.login.email.EmailAccessActivity
import com.app.tgtg.activities.login.email.EmailCodeAccessActivity
import androidx.work.WorkManager

class StartPollingLambda(
    private val activity: EmailCodeAccessActivity
) : () -> Unit {
    override fun invoke() {
        // Cancelling before the navigation request is emitted stops that work even when navigation
        // finishes this activity.
        WorkManager.getInstance(activity).cancelUniqueWork("UserPolling2")
        val emailCodeAccessActivity = activity
        val emailCodeAccessViewModel = emailCodeAccessActivity.viewModel()
        when ("email") {
            "email" -> emailCodeAccessViewModel.navigationEvent.emit(
                NavigationRequest(EmailAccessActivity::class.java, finishCurrent = true, finishAffinity = true))
            "landing" -> Unit
        }
    }
}
