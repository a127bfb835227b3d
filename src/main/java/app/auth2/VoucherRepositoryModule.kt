/*
 * Exposes the remote API client and the app settings store it was built with through read-only
 * getters.
 */
package app.auth2

import android.content.Context
import app.settings.AppSettingsManager
import network.RemoteApi

class VoucherRepositoryModule(
    context: Context,
    private val apiService: RemoteApi,
    private val localStore: AppSettingsManager
) {
    val api: RemoteApi
        get() = apiService
    val settingsStore: AppSettingsManager
        get() = localStore
}
