package app.ui.callbacks

/**
 * Adapts a Kotlin callback for use as an [io.reactivex.functions.Consumer] in RxJava.
 *
 * Replaces lambdas of shape: {@code callback::invoke} on Consumer
 */
class RoutingCallbackAdapter(val kind: Int, val callback: (Any?) -> Unit) : com.google.android.play.core.tasks.OnSuccessListener<Any?>, io.reactivex.functions.Consumer<Any?>, com.google.android.gms.tasks.OnSuccessListener<Any?> {
    /**
     * Only kinds 1, 2 and 5 have their own branch. Kinds 0, 3, 4 and any other fall to else. Every
     * branch still forwards the value unchanged.
     */
    override fun accept(value: Any?) {
        when (kind) {
            1 -> {
                callback(value)
            }
            2 -> {
                callback(value)
            }
            5 -> {
                callback(value)
            }
            else -> {
                callback(value)
            }
        }
    }
    /**
     * Only kinds 0, 3 and 4 have their own branch. Every path ends in callback(value).
     */
    override fun onSuccess(value: Any?) {
        when (kind) {
            0 -> {
                callback(value)
            }
            3 -> {
                callback(value)
            }
            4 -> {
                callback(value)
            }
            else -> {
                callback(value)
            }
        }
    }
}
