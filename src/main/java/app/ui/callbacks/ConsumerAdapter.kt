package app.ui.callbacks

/**
 * Adapts a Kotlin callback for use as an [bn.b_2] (Consumer) in RxJava.
 *
 * Replaces lambdas of shape: {@code callback::invoke} on b_2
 */
class ConsumerAdapter(val kind: Int, val callback: (Any?) -> Unit) : bn.b_2<Any?> {
    /**
     * Every kind passes the value to callback unchanged. Kinds other than 0 only read a static
     * field first.
     */
    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                callback(value)
            }
            1 -> {
                app.discover3.DiscoverFragment.DEFAULT_POSITION
                callback(value)
            }
            else -> {
                val winA = com.app.tgtg.activities.postpurchase.ralvanix.RalvaNixActivity.defaultCode
                callback(value)
            }
        }
    }
}
