// Stands in for Braze's BrazeActivityLifecycleCallbackListener under its short name zb.c3_2: counts
// the sessions the screens open and close.
package zb

import android.app.Activity
import android.app.Application
import android.os.Bundle

class c3_2(@Suppress("UNUSED_PARAMETER") flags: Int) : Application.ActivityLifecycleCallbacks {
    var openSessions = 0

    override fun onActivityStarted(activity: Activity) {
        openSessions++
    }

    override fun onActivityStopped(activity: Activity) {
        openSessions--
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
