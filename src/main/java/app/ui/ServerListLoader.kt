/*
 * Fills the debug popup with the server list fetched from the API. It adds one radio button per
 * server and checks the one whose domain matches the current server. The popup's radioGroup must
 * already exist for buttons to be added. servers is written here, and ServerSelectAction reads it
 * when the user confirms a choice.
 */
package app.ui

import android.util.TypedValue
import android.widget.RadioButton
import app.auth3.NetworkUtils
import com.app.tgtg.R
import com.app.tgtg.model.remote.EnvironmentListResult
import com.app.tgtg.model.remote.Server
import network.ApiClient

class ServerListLoader {

    suspend fun load(popUp: DebugPopUpWindow) {
        // A shared ApiClient is created here if none exists, for example after ServerSelectAction
        // cleared it.
        if (ApiClient.instance == null) {
            ApiClient.instance = ApiClient()
        }
        val apiClient = ApiClient.instance!!
        // A null result or null entries leaves servers null, so no buttons are added and nothing
        // is checked.
        val serverList = (apiClient.service.getEnvironmentList() as EnvironmentListResult?)?.entries
        popUp.servers = serverList?.toMutableList()

        popUp.servers?.let {
            it.forEachIndexed { index, server ->
                popUp.radioGroup?.let { radioGroup ->
                    val radioButton = RadioButton(popUp.activity).apply {
                        text = server.name
                        // The button id is the list index, so a checked id maps straight back to
                        // popUp.servers through getOrNull.
                        id = index
                        setButtonDrawable(R.drawable.radio_button_background)
                        setPadding(NetworkUtils.dpToPx(8), NetworkUtils.dpToPx(8), NetworkUtils.dpToPx(8), NetworkUtils.dpToPx(8))
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                    }
                    radioGroup.addView(radioButton)
                }
            }
        }

        // Without a current server, a default Server() is used for the match below.
        if (ApiClient.currentServer == null) {
            ApiClient.currentServer = Server()
        }

        val server = ApiClient.currentServer!!
        // Domains are compared ignoring case; if several match, the last one checked stays
        // selected.
        popUp.servers?.forEachIndexed { index, serverElement ->
            if (serverElement.domain.equals(server.domain, ignoreCase = true)) {
                popUp.radioGroup?.check(index)
            }
        }
    }
}
