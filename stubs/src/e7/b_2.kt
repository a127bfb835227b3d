// Stands in for Amplitude's AmplitudeCallbacks (foreground tracking) under its short name e7.b_2:
// marks the client as tracking the app in the foreground once registered.
package e7

import android.app.Activity
import android.app.Application
import android.os.Bundle

class b_2(private val client: g) : Application.ActivityLifecycleCallbacks {
    init {
        client.E = true
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
