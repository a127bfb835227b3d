// Stands in for the state of Crashlytics' AnalyticsDeferredProxy (private in the served library) that
// the proxy's analytics-available handler (app.callbacks.ContextCallback) swaps under the proxy's lock:
// the breadcrumb handlers waiting for Analytics, the breadcrumb source and the event logger.
package analytics

import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger
import com.google.firebase.crashlytics.internal.analytics.UnavailableAnalyticsEventLogger
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource

class AnalyticsProxy {
    val pendingConsumers: MutableList<BreadcrumbHandler> = ArrayList()

    @Volatile
    var breadcrumbSource: BreadcrumbSource = BreadcrumbSource { handler -> synchronized(this) { if (handler != null) pendingConsumers.add(handler) } }

    @Volatile
    var eventLogger: AnalyticsEventLogger = UnavailableAnalyticsEventLogger()
}
