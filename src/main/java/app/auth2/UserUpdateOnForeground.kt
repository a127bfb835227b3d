/*
 * Refreshes orders, validates the token, then fetches the user from the remote API and compares
 * the system notification setting with the user's push preference. On a mismatch, it updates the
 * user, reports the new opt-in to analytics and uploads the change before saving the user locally.
 * Both remote calls use the same single retry after a token refresh. Errors are logged rather than
 * passed to the caller.
 */
package app.auth2

import app.analytics.EventTracker
import app.auth3.TokenUtil
import extensions.ViewExtensions.isStatusCode
import com.app.tgtg.model.remote.UserData
import logging.Logger

class UserUpdateOnForeground(
    private val repository: UserRepository
) {

    /**
     * Refreshes the user's data when the app comes to the foreground and, if the system
     * notification setting changed, pushes the new opt-in to the backend before saving the user.
     */

    suspend fun updateOnForeground() {
        try {
            repository.refreshOrders()
            TokenUtil.validateToken()
            // A 401 triggers one token refresh and a single retry. Any other error, or a failed
            // refresh, goes to the outer catch, so nothing is saved.
            val user: UserData = try {
                repository.remoteApi.getUser()
            } catch (error: Exception) {
                if (isStatusCode(401, error)) {
                    if (TokenUtil.refreshToken()) {
                        repository.remoteApi.getUser()
                    } else {
                        throw error
                    }
                } else {
                    throw error
                }
            }

            val areNotificationsEnabled = repository.notificationManager.areNotificationsEnabled()
            // The user changes only on a mismatch. For example, notifications switched off while
            // the user is opted in sets the preference to false.
            if (areNotificationsEnabled != user.wantsPushNotifications()) {
                user.setWantsPushNotifications(areNotificationsEnabled)
                EventTracker.instance.setPushOptIn(areNotificationsEnabled)
                // A failed upload is only logged; the user is still saved locally
                try {
                    TokenUtil.validateToken()
                    try {
                        repository.remoteApi.updateUser(user)
                    } catch (error: Exception) {
                        if (isStatusCode(401, error)) {
                            if (TokenUtil.refreshToken()) {
                                repository.remoteApi.updateUser(user)
                            } else {
                                throw error
                            }
                        } else {
                            throw error
                        }
                    }
                } catch (error: Throwable) {
                    Logger.e("Exception Ignored: " + error.message)
                }
            }
            // Runs even if the upload failed, but not if fetching the user failed.
            repository.saveUser(user)
        } catch (error: Throwable) {
            Logger.e("Exception Ignored: " + error.message)
        }
    }
}
