package app.ui.callbacks

/**
 * Adapts a Kotlin callback for use as an [io.reactivex.functions.Consumer] in RxJava.
 *
 * Replaces lambdas of shape: {@code callback::invoke} on Consumer
 */
class ConsumerAdapter(val kind: Int, val callback: (Any?) -> Unit) : io.reactivex.functions.Consumer<Any?> {
    /**
     * Every kind passes the value to callback unchanged.
     */
    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                callback(value)
            }
            1 -> {
                callback(value)
            }
            else -> {
                callback(value)
            }
        }
    }
}
