package app.main

import android.content.IntentSender
import com.app.tgtg.activities.main.MainActivity

class InAppUpdateResultHandler(private val activity: MainActivity) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        // Data of any other type throws ClassCastException here.
        val appUpdateInfo = data as ri.a_2
        // Starts the update flow only when an update is available and allowed
        if (appUpdateInfo.a == 2 && appUpdateInfo.a(ri.c_2.c(0)) != null) {
            try {
                activity.appUpdateManager.a(activity)
                activity.appUpdateManager.d(appUpdateInfo, 0, activity, 1269)
            } catch (e: IntentSender.SendIntentException) {
                e.printStackTrace()
            }
        }
    }
}
