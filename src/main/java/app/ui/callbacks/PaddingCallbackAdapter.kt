package app.ui.callbacks

/**
 * Adapts a Kotlin callback for use as an [bn.b_2] (Consumer) in RxJava.
 *
 * Replaces lambdas of shape: {@code callback::invoke} on b_2
 */
class PaddingCallbackAdapter(val kind: Int, val callback: (Any?) -> Unit) : bn.b_2<Any?> {
    /**
     * Any kind forwards the value to callback as is. A non-zero kind first reads a static field.
     */
    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                callback(value)
            }
            else -> {
                val win = browse.BrowseFragment.INITIAL_TAB
                callback(value)
            }
        }
    }
}
