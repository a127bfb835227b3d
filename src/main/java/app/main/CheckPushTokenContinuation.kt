package app.main

import app.prefs.PrefsStore
import com.app.tgtg.activities.main.MainActivityViewModel
import com.app.tgtg.model.remote.PushToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun checkPushToken(viewModel: MainActivityViewModel) {
    try {
        // fetch push token
        val pushToken = withContext(Dispatchers.IO) {
            fetchPushToken()
        }

        // A null token ends the check; an upload is skipped only when a non-empty stored token
        // equals it.
        if (pushToken == null) return
        // check if token was already sent to server
        if (pushToken == PrefsStore.appsettings.getString("pushToken", "")!! && PrefsStore.appsettings.getString("pushToken", "")!!.isNotEmpty()) return
        // send token to server and save it locally if it was sent successfully
        val response = viewModel.appRepository.api.savePushToken(PushToken(pushToken))
        // Stored only on success, so a failed upload is retried on the next check.
        if (response.isSuccessful) {
            PrefsStore.appsettings.edit().putString("pushToken", pushToken).apply()
        }
    } catch (e: Exception) {
        // errors are ignored
    }
}
