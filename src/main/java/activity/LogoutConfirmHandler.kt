/*
 * Runs once logout is confirmed. It logs the log-out event and starts the repository logout in the
 * view model's scope. It then replaces the whole task with LoginActivity and finishes the profile
 * screen.
 */
package activity

import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import android.content.Intent
import com.app.tgtg.R
import com.app.tgtg.activities.login.LoginActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class LogoutConfirmHandler(private val activity: ProfileActivity) : () -> Unit {
    override fun invoke() {
        EventTracker.instance.logEvent(AnalyticsEvent.ACTION_LOG_OUT)

        val model = activity.viewModel
        // The logout runs asynchronously, and the login screen is started without waiting for it
        // to complete.
        model.viewModelScope.launch {
            model.userRepository.logout()
        }

        val intent = Intent(activity, LoginActivity::class.java).apply {
            // NEW_TASK together with CLEAR_TASK drops the existing back stack, so pressing back
            // from login cannot return to the profile.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra("unauthorized", false)
            putExtra("deleted", false)
            putExtra("fromLogout", true)
        }
        activity.startActivity(intent)
        activity.overridePendingTransition(R.anim.rotate_in, R.anim.rotate_out)
        activity.finish()
    }
}
