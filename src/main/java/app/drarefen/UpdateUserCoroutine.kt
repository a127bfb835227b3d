/*
 * Writes the new phone values into the loaded user, sends the stored user to the server and saves
 * the server's answer in the store. An HTTP 401 triggers one token refresh and one retry. Any
 * other failure, or a failed refresh, restores the old values on the loaded user, shows the error
 * on the model's activity and returns false.
 */
package app.drarefen

import extensions.ViewExtensions
import app.settings.UserDataManager
import app.auth3.TokenUtil
import app.auth3.NetworkUtils
import network.ApiClient

/**
 * Saves the new phone number on the server. On failure the previous values are put back
 * and the error is shown.
 */
suspend fun updateUser(countryCode: String, phoneNumber: String, model: DrareFenModel): Boolean {
    val user = UserDataManager.store.load()
    val originalCountryCode = user.phoneCountryCode
    val originalPhoneNumber = user.phoneNumber
    return try {
        user.phoneCountryCode = countryCode
        user.phoneNumber = phoneNumber
        // The token is checked before the first request; a failure here also reaches the outer
        // handler, which restores the old values.
        TokenUtil.validateToken()

        try {
            if (ApiClient.instance == null) {
                ApiClient.instance = ApiClient()
            }
            val apiClient = ApiClient.instance!!
            val result = apiClient.remoteApi.updateUser(UserDataManager.store.load())
            UserDataManager.store.save(result)
            true
        } catch (e: Exception) {
            // A 401 answer is retried once after refreshing the token
            if (!ViewExtensions.hasStatusCode(401, e)) {
                throw e
            }
            if (TokenUtil.refreshToken()) {
                if (ApiClient.instance == null) {
                    ApiClient.instance = ApiClient()
                }
                val apiClient = ApiClient.instance!!
                val result = apiClient.remoteApi.updateUser(UserDataManager.store.load())
                UserDataManager.store.save(result)
                true
            } else {
                // A refresh that fails rethrows the original 401 to the outer handler.
                throw e
            }
        }
    } catch (error: Throwable) {
        user.phoneCountryCode = originalCountryCode
        user.phoneNumber = originalPhoneNumber
        NetworkUtils.showError(model.activity, error)
        false
    }
}
