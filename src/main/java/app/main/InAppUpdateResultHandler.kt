/*
 * Receives the result of an app update check. It starts the in-app update flow from the activity
 * only when an update is available and the default update options are allowed.
 */
package app.main

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import android.content.IntentSender
import com.app.tgtg.activities.main.MainActivity

class InAppUpdateResultHandler(private val activity: MainActivity) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        // The data must be an AppUpdateInfo; any other value makes this cast throw.
        val appUpdateInfo = data as AppUpdateInfo
        // Starts the update flow only when an update is available and allowed
        if (appUpdateInfo.updateAvailability() == 2 && appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(0))) {
            try {
                // The activity is registered with the update manager before the flow starts, so it
                // receives install state updates.
                activity.updateManager.registerListener(activity)
                activity.updateManager.startUpdateFlowForResult(appUpdateInfo, 0, activity, 1269)
            } catch (e: IntentSender.SendIntentException) {
                e.printStackTrace()
            }
        }
    }
}
