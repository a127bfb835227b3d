/*
 * Applies the server chosen in the debug popup and then closes the popup. It saves the server as
 * JSON under "currentServer", clears the shared ApiClient and makes the chosen server current. It
 * also sets the Facebook app id by production flag, clears app settings and shows a welcome toast.
 */
package app.ui

import android.widget.Toast
import androidx.lifecycle.p0_2
import app.prefs.PrefsStore
import app.settings.AppSettingsManager
import com.facebook.FacebookSdk
import network.ApiClient

class ServerSelectAction(private val popUp: DebugPopUpWindow) : () -> Unit {

    override fun invoke() {
        // No checked button yields id -1, which is treated as no selection
        val selectedServer = popUp.servers?.getOrNull(popUp.radioGroup!!.checkedRadioButtonId)
        if (selectedServer != null) {
            val serverJson = selectedServer.toJson()
            p0_2.h(PrefsStore.appsettings, "currentServer", serverJson)
            // Clearing the instance makes the next caller that finds it null, such as
            // ServerListLoader, build a new client.
            ApiClient.instance = null
            ApiClient.currentServer = selectedServer
            val appId = if (selectedServer.production) "YOUR_FACEBOOK_APP_ID_PRODUCTION" else "YOUR_FACEBOOK_APP_ID_TEST"
            FacebookSdk.setApplicationId(appId)
            AppSettingsManager.instance.clearAppSettings()
            val message = "Welcome to ${selectedServer.name}"
            Toast.makeText(popUp.activity, message, Toast.LENGTH_LONG).show()
        }
        // The popup closes whether or not a server was chosen.
        popUp.popupWindow!!.dismiss()
    }
}
