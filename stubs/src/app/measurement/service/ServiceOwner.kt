// Stands in for play-services-measurement internals (zz-named classes in the served AAR) that
// app.metrics.MetricsHolder reads: a component holding the measurement runtime (service), the runtime
// with its config value and logger, and the logger's channels. Error and warning channels come plain,
// for the service and for non-native callers, as in the library; the priorities of the three single
// channels are not known from the app and are given as info, debug and verbose.
package app.measurement.service

import android.util.Log

class ServiceOwner(val service: Any)

class MeasurementRuntime(val configValue: String?, val logger: MeasurementLogger) {
    companion object {
        @JvmStatic
        fun ensureInitialized(logger: MeasurementLogger?) {
            checkNotNull(logger) { "Component not created" }
        }
    }
}

class MeasurementLogger(private val tag: String) {
    val levelOneChannel = LogChannel(tag, Log.INFO)
    val levelTwoChannel = LogChannel(tag, Log.ERROR)
    val levelTwoServiceChannel = LogChannel(tag, Log.ERROR)
    val levelTwoNonNativeChannel = LogChannel(tag, Log.ERROR)
    val levelFourChannel = LogChannel(tag, Log.DEBUG)
    val levelFiveChannel = LogChannel(tag, Log.WARN)
    val levelFiveServiceChannel = LogChannel(tag, Log.WARN)
    val levelFiveNonNativeChannel = LogChannel(tag, Log.WARN)
    val defaultChannel = LogChannel(tag, Log.VERBOSE)

    fun logTag(): String = tag
}

/** Writes a message and up to three arguments to the log at its priority, when loggable. */
class LogChannel(private val tag: String, private val priority: Int) {
    fun write(message: String) = log(message)

    fun writeArg(message: String, arg: Any?) = log(message, arg)

    fun writeArgPair(first: Any?, second: Any?, message: String) = log(message, first, second)

    fun writeArgTriple(message: String, first: Any?, second: Any?, third: Any?) = log(message, first, second, third)

    private fun log(message: String, vararg args: Any?) {
        if (!Log.isLoggable(tag, priority)) return
        Log.println(priority, tag, if (args.isEmpty()) message else message + ": " + args.joinToString(", "))
    }
}
