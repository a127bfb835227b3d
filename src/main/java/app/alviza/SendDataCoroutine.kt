/*
 * Picks the address for a data request, preferring the account's e-mail over model.action, the
 * text typed in the e-mail popup. With no address, a generic error toast is shown and the activity
 * stays open. Otherwise sendData runs on the IO dispatcher, and the activity finishes whether or
 * not a response came back.
 */
package app.alviza

import android.widget.Toast
import app.auth3.NetworkUtils as ViewUtils
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.alviza.AlviZaActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext

/**
 * Requests the user's data, sent to the account's e-mail address or, when the account
 * has none, to the address typed into the activity.
 */
suspend fun doSendDataAction(activity: AlviZaActivity) {
    try {
        val model = activity.viewModel()
        var emailOrPhoneNumber = model.userRepository.user().email
        if (ViewUtils.isNullOrEmpty(emailOrPhoneNumber) && !ViewUtils.isNullOrEmpty(model.action)) {
            emailOrPhoneNumber = model.action
        }

        if (ViewUtils.isNullOrEmpty(emailOrPhoneNumber)) {
            Toast.makeText(activity, R.string.generic_err_undefined_error, Toast.LENGTH_SHORT).show()
        } else {
            val response = withContext(Dispatchers.IO) {
                sendData(activity, emailOrPhoneNumber!!, model)
            }

            if (response == null) {
                Toast.makeText(activity, R.string.generic_err_undefined_error, Toast.LENGTH_SHORT).show()
            } else {
                // Result code 1338 is set only when sendData returned a response.
                activity.setResult(1338)
            }

            activity.finish()
        }
    } catch (error: CancellationException) {
        // Rethrown so that cancellation is not shown as an error.
        throw error
    } catch (error: Throwable) {
        activity.viewModel()
        ViewUtils.showError(activity, error)
    }
}
