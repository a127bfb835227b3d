package app.monitoring

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Sends crashes and non-fatal errors to Crashlytics while the user allows basic data collection.
 * Without a configured Firebase app there is nowhere to send them, and nothing is sent.
 */
object CrashReporter {

    @JvmStatic
    fun getInstance(): CrashReporter = this

    fun enable() {
        crashlytics()?.setCrashlyticsCollectionEnabled(true)
    }

    fun disable() {
        crashlytics()?.setCrashlyticsCollectionEnabled(false)
    }

    @JvmStatic
    fun logNonFatal(e: Throwable) {
        crashlytics()?.recordException(e)
    }

    private fun crashlytics(): FirebaseCrashlytics? = try {
        FirebaseCrashlytics.getInstance()
    } catch (e: IllegalStateException) {
        null
    }
}
