// Stands in for the datatransport Uploader's client-metrics store (a private field in the served
// library) that its reset step (app.callbacks.ContextCallback's critical section) clears.
package scheduling

import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore

class UploadScheduler(val metricsStore: ClientHealthMetricsStore)
