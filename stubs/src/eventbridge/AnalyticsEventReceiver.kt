// Stands in for Crashlytics' app-exception event hook (its one-method form here has no public
// counterpart in the served library): logs the parameters of an app-exception event.
package eventbridge

import android.os.Bundle

fun interface AnalyticsEventReceiver {
    fun logEvent(parameters: Bundle)
}
