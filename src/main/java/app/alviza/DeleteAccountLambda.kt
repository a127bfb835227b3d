/*
 * Deletes the account when invoked. A coroutine started on the activity runs deleteAccount on the
 * IO dispatcher. Back on the caller's context, it either opens the login screen or shows a generic
 * error toast. A non-null response body counts as success: it starts clearUserData in the view
 * model's scope and sends a login intent marked as coming from a deletion. Errors other than
 * cancellation are passed to showError.
 */
package app.alviza

import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.auth3.NetworkUtils as ViewUtils
import com.app.tgtg.R
import com.app.tgtg.activities.login.LoginActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.alviza.AlviZaActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Deletes the account; on success the local user data is cleared and the login screen
 * is opened.
 */
class DeleteAccountLambda(
    private val activity: AlviZaActivity
) : Function0<Unit> {

    override fun invoke() {
        activity.launch {
            try {
                val model = activity.viewModel()
                val responseBody = withContext(Dispatchers.IO) {
                    deleteAccount(activity, model)
                }
                activity.finish()

                if (responseBody != null) {
                    val model2 = activity.viewModel()
                    model2.viewModelScope.launch {
                        clearUserData(model2)
                    }

                    val intent = Intent(activity, LoginActivity::class.java)
                    // NEW_TASK together with CLEAR_TASK empties the existing back stack, so Back
                    // from the login screen cannot return to the deleted account's screens.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.putExtra("unauthorized", false)
                    intent.putExtra("deleted", true)
                    intent.putExtra("fromLogout", true)

                    activity.startActivity(intent)
                    activity.overridePendingTransition(R.anim.rotate_in, R.anim.rotate_out)
                    activity.finish()
                } else {
                    Toast.makeText(activity, R.string.generic_err_undefined_error, Toast.LENGTH_SHORT).show()
                }
            } catch (error: CancellationException) {
                // Cancellation is rethrown so a cancelled coroutine stops instead of being
                // reported as an error.
                throw error
            } catch (error: Throwable) {
                activity.viewModel()
                ViewUtils.showError(activity, error)
            }
        }
    }
}
