/*
 * Validates the auth token, fetches the user settings and saves them. On an HTTP 401 it refreshes
 * the token and retries once; any other failure, including a failed retry, is dropped silently.
 */
package app.main

import app.auth3.TokenUtil
import extensions.ViewExtensions.isHttpError
import com.app.tgtg.activities.main.MainActivityViewModel

suspend fun fetchUserSettings(viewModel: MainActivityViewModel) {
    try {
        TokenUtil.validateToken()

        val appRepository = viewModel.appRepository
        val settings = try {
            appRepository.api.fetchUserSettings()
        } catch (e: Exception) {
            if (isHttpError(401, e) && TokenUtil.refreshToken()) {
                appRepository.api.fetchUserSettings()
            } else {
                throw e
            }
        }
        viewModel.userRepository.userSettingsStore.save(settings)
    } catch (e: Exception) {
        // errors are ignored
    }
}
