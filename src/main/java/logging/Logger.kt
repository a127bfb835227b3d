package logging

import android.util.Log

/**
 * The app's log, written to logcat. Where a source object is given its class names the tag.
 */
object Logger {
    private const val TAG = "App"

    @JvmStatic
    val instance: Logger get() = this

    @JvmStatic
    val defaultLogger: Logger get() = this

    @JvmStatic
    val tree: Logger get() = this

    @JvmStatic
    fun log(message: String) = write(Log.DEBUG, TAG, message, null)

    @JvmStatic
    fun log(tag: String, message: String) = write(Log.DEBUG, tag, message, null)

    @JvmStatic
    fun log(source: Any, message: () -> String) = write(Log.DEBUG, tagOf(source), message(), null)

    /** priority is android.util.Log's (3 = DEBUG … 6 = ERROR). */
    @JvmStatic
    fun log(logger: Logger, source: Any, priority: Int, throwable: Throwable?, message: () -> String) =
        logger.write(priority, tagOf(source), message(), throwable)

    @JvmStatic
    fun d(message: String) = write(Log.DEBUG, TAG, message, null)

    @JvmStatic
    fun debug(message: String) = write(Log.DEBUG, TAG, message, null)

    @JvmStatic
    fun info(message: String) = write(Log.INFO, TAG, message, null)

    @JvmStatic
    fun warning(message: String) = write(Log.WARN, TAG, message, null)

    @JvmStatic
    fun e(message: String) = write(Log.ERROR, TAG, message, null)

    @JvmStatic
    fun e(source: Any, message: String) = write(Log.ERROR, tagOf(source), message, null)

    @JvmStatic
    fun error(message: String) = write(Log.ERROR, TAG, message, null)

    @JvmStatic
    fun error(throwable: Throwable) = write(Log.ERROR, TAG, throwable.message ?: throwable.javaClass.name, throwable)

    private fun tagOf(source: Any): String = source.javaClass.simpleName.ifEmpty { TAG }

    private fun write(priority: Int, tag: String, message: String, throwable: Throwable?) {
        Log.println(priority, tag, if (throwable == null) message else message + '\n' + Log.getStackTraceString(throwable))
    }
}
