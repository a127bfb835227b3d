// Stands in for Amplitude's AmplitudeClient (com.amplitude:android-sdk) under its short name e7.g,
// with the members EventTracker uses: e/c = initialize, a(name) = the initialised check,
// E = foreground tracking on, l = use advertising id, u = tracking options, m() = the set-up done,
// g(...) = logEvent, n = setUserProperties, j = run on the log thread. Nothing leaves the device:
// the events and properties stay in memory.
package e7

import android.content.Context
import org.json.JSONObject

class g(val instanceName: String) {
    class TrackingOptions {
        var a = true
    }

    class LoggedEvent(val eventType: String, val properties: JSONObject?, val timestamp: Long)

    var apiKey: String? = null
    var E = false
    var l = true
    var u: TrackingOptions? = TrackingOptions()
    var setUpDone = false
    var userId: String? = null
    val userProperties = JSONObject()
    val events = mutableListOf<LoggedEvent>()

    fun e(context: Context, key: String): g {
        apiKey = key
        return this
    }

    fun c(context: Context, key: String): g = e(context, key)

    /** False, with the reason logged by the SDK, when [method] is called before initialise. */
    fun a(method: String): Boolean = apiKey != null

    fun m() {
        setUpDone = true
    }

    @Suppress("UNUSED_PARAMETER")
    fun g(eventType: String, properties: JSONObject?, groups: JSONObject?, groupProperties: JSONObject?, timestamp: Long) {
        synchronized(events) { events.add(LoggedEvent(eventType, properties, timestamp)) }
    }

    fun n(properties: JSONObject) {
        for (key in properties.keys()) userProperties.put(key, properties.get(key))
    }

    fun j(runnable: Runnable) = runnable.run()
}
