package logging

import timber.log.Timber

/**
 * The app's log, written through Timber (MainApplication plants its tree). The holder names the
 * callers read (instance, tree, defaultLogger) are this same object.
 */
object Logger {
    val instance: Logger
        get() = this
    val tree: Logger
        get() = this
    val defaultLogger: Logger
        get() = this

    fun log(message: String) = Timber.d(message)

    fun log(tag: String, message: String) = Timber.tag(tag).d(message)

    fun log(source: Any, message: () -> String) = Timber.tag(source.javaClass.simpleName).d(message())

    /** Logs at the android.util.Log [priority], with [t] when given. */
    fun log(logger: Logger, source: Any, priority: Int, t: Throwable?, message: () -> String) =
        Timber.tag(source.javaClass.simpleName).log(priority, t, message())

    fun d(message: String) = Timber.d(message)

    fun debug(message: String) = Timber.d(message)

    fun info(message: String) = Timber.i(message)

    fun warning(message: String) = Timber.w(message)

    fun e(message: String) = Timber.e(message)

    fun e(target: Any?, message: Any?) = Timber.e("$target: $message")

    fun error(error: Any?) {
        if (error is Throwable) Timber.e(error) else Timber.e(error.toString())
    }
}
