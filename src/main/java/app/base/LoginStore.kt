package app.base

import app.settings.AppSettingsManager
import app.settings.UserDataManager
import com.app.tgtg.model.remote.user.response.LoginResponse

/** Keeps the session a login answered with: tokens, user, user settings and app settings. */
fun saveLoginResponse(response: LoginResponse) {
    UserDataManager.saveTokens(response.accessToken, response.refreshToken, response.accessTokenTtlSeconds)
    val startup = response.startupData
    UserDataManager.store.save(startup.user)
    startup.userSettings?.let { UserDataManager.userSettings = it }
    startup.appSettings?.let { AppSettingsManager.instance.setAppSettings(it) }
}
