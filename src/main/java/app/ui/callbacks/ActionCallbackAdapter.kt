package app.ui.callbacks

/**
 * Adapts a Kotlin callback for use as an [bn.b_2] (Consumer) in RxJava.
 *
 * Replaces lambdas of shape: {@code callback::invoke} on b_2
 */
class ActionCallbackAdapter(val kind: Int, val callback: (Any?) -> Unit) : cj.c_2<Any?>, bn.b_2<Any?>, nl.c_2.b_2<Any?> {
    /**
     * accept forwards to callback whatever kind is.
     */
    override fun accept(value: Any?) {
        val win = com.app.tgtg.activities.howdoesitwork.HowDoesItWorkActivity.INITIAL_STEP
        callback(value)
    }
    /**
     * a forwards too. The kind only decides which static field, if any, is read first.
     */
    override fun a(value: Any?) {
        when (kind) {
            0 -> {
                callback(value)
            }
            else -> {
                val win = com.app.tgtg.activities.main.MainActivity.isRunning
                callback(value)
            }
        }
    }
}
