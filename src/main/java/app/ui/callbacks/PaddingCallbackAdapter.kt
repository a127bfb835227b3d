package app.ui.callbacks

/**
 * Adapts a Kotlin callback for use as an [io.reactivex.functions.Consumer] in RxJava.
 *
 * Replaces lambdas of shape: {@code callback::invoke} on Consumer
 */
class PaddingCallbackAdapter(val kind: Int, val callback: (Any?) -> Unit) : io.reactivex.functions.Consumer<Any?> {
    /**
     * Any kind forwards the value to callback as is.
     */
    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                callback(value)
            }
            else -> {
                callback(value)
            }
        }
    }
}
