package app.alviza

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.alviza.AlviZaActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.alviza.AlviZaViewModel
import com.app.tgtg.model.remote.privacy.DeleteUserRequest
import com.app.tgtg.model.remote.privacy.ExportUserRequest
import okhttp3.ResponseBody

/** Asks the backend to send the user's data; the backend mails it to the account. */
@Suppress("UNUSED_PARAMETER")
suspend fun sendData(activity: AlviZaActivity, email: String, model: AlviZaViewModel): ResponseBody? =
    model.userRepository.api.exportUserData(model.userRepository.getUser().userId, ExportUserRequest())

@Suppress("UNUSED_PARAMETER")
suspend fun deleteAccount(activity: AlviZaActivity, model: AlviZaViewModel): ResponseBody? =
    model.userRepository.api.deleteUser(model.userRepository.getUser().userId, DeleteUserRequest())

/** Forgets the deleted account's session on this device. */
fun clearUserData(model: AlviZaViewModel) {
    model.userRepository.session.clearSessionData()
}
