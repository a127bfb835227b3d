package app.ui.callbacks

/**
 * Adapts a Kotlin callback for use as an [io.reactivex.functions.Consumer] in RxJava.
 *
 * Replaces lambdas of shape: {@code callback::invoke} on Consumer
 */
class ActionCallbackAdapter(val kind: Int, val callback: (Any?) -> Unit) : com.google.android.play.core.tasks.OnSuccessListener<Any?>, io.reactivex.functions.Consumer<Any?> {
    /**
     * accept forwards to callback whatever kind is.
     */
    override fun accept(value: Any?) {
        callback(value)
    }
    /**
     * onSuccess forwards too, whatever kind is.
     */
    override fun onSuccess(value: Any?) {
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
