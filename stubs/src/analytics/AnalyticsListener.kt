// Stands in for Crashlytics' CrashlyticsAnalyticsListener (package-private in the served library): an
// Analytics event with the Crashlytics origin ("clx") goes to originReceiver, any other to
// breadcrumbReceiver.
package analytics

import android.os.Bundle
import com.google.firebase.analytics.connector.AnalyticsConnector
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventReceiver

class AnalyticsListener : AnalyticsConnector.AnalyticsConnectorListener {
    var breadcrumbReceiver: AnalyticsEventReceiver? = null
    var originReceiver: AnalyticsEventReceiver? = null

    override fun onMessageTriggered(id: Int, extras: Bundle?) {
        val name = extras?.getString("name") ?: return
        val params = extras.getBundle("params") ?: Bundle()
        val receiver = if (params.getString("_o") == "clx") originReceiver else breadcrumbReceiver
        receiver?.onEvent(name, params)
    }
}
