package app.voucher

import android.app.Activity
import app.auth3.ActivityLauncher

/** Back to the More tab of the main screen, closing the screens above it. */
fun backToMore(activity: Activity, finish: Boolean) {
    val launcher = ActivityLauncher(activity)
    launcher.destination = ActivityLauncher.Destination.MORE
    launcher.forceShow = true
    launcher.finishAfterLaunch = finish
    launcher.launch()
}
