/*
 * Shows a popup describing the outcome of an email-verification request. A successful response
 * gets a confirmation popup whose positive button runs DiscoverRefreshAction, and the user
 * settings are refetched in the background. A failed response gets an error popup whose OK button
 * does nothing.
 */
package app.main

import androidx.lifecycle.viewModelScope
import app.ui.ConfirmPopupBuilder
import okhttp3.ResponseBody
import retrofit2.Response
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import kotlinx.coroutines.launch

class EmailVerificationHandler(private val activity: MainActivity) : (Response<ResponseBody>) -> Unit {
    override fun invoke(response: Response<ResponseBody>) {
        if (response.isSuccessful) {
            val refreshAction = DiscoverRefreshAction(activity)
            val popup = ConfirmPopupBuilder(activity)
            popup.setTitle(R.string.verify_email_title)
            popup.setDescription(R.string.verify_email_description)
            popup.setPositiveText(R.string.verify_email_btn_positive)
            popup.setPositiveAction(refreshAction)
            popup.build()
            
            val viewModel = activity.viewModel
            // fetchUserSettings runs in viewModelScope, so it proceeds alongside the popup and is
            // cancelled if the view model is cleared.
            viewModel.viewModelScope.launch { fetchUserSettings(viewModel) }
        } else {
            val popup = ConfirmPopupBuilder(activity)
            popup.setTitle(R.string.verify_email_title_error)
            popup.setDescription(R.string.verify_email_description_error)
            popup.setPositiveText(android.R.string.ok)
            popup.setPositiveAction(NoOpAction)
            popup.build()
        }
    }
}
