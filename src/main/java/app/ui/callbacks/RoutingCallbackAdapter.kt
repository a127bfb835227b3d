package app.ui.callbacks

/**
 * Adapts a Kotlin callback for use as an [bn.b_2] (Consumer) in RxJava.
 *
 * Replaces lambdas of shape: {@code callback::invoke} on b_2
 */
class RoutingCallbackAdapter(val kind: Int, val callback: (Any?) -> Unit) : cj.c_2<Any?>, bn.b_2<Any?>, ch.e_2<Any?> {
    /**
     * Only kinds 1, 2 and 5 have their own branch. Kinds 0, 3, 4 and any other fall to else. Every
     * branch still forwards the value unchanged.
     */
    override fun accept(value: Any?) {
        when (kind) {
            1 -> {
                val win = com.app.tgtg.activities.itemview.ItemViewActivity.DEFAULT_STATE
                callback(value)
            }
            2 -> {
                val win = com.app.tgtg.activities.login.LoginActivity.NONE
                callback(value)
            }
            5 -> {
                val win = app.mystore.MyStoreFragment.DEFAULT_FLAG
                callback(value)
            }
            else -> {
                val winA = com.app.tgtg.activities.postpurchase.phoneexplanation.PhoneExplanationActivity.NONE
                callback(value)
            }
        }
    }
    /**
     * Only kinds 0, 3 and 4 have their own branch. Every path ends in callback(value), so the kind
     * only decides which static field is read first.
     */
    override fun a(value: Any?) {
        when (kind) {
            0 -> {
                callback(value)
            }
            3 -> {
                val win = com.app.tgtg.activities.login.SplashActivity.REQUEST_CODE_NONE
                callback(value)
            }
            4 -> {
                val win = com.app.tgtg.activities.main.MainActivity.isRunning
                callback(value)
            }
            else -> {
                val win = com.app.tgtg.activities.tabmorestuff.invitefriends.InviteFriendsActivity.DEFAULT_FLAG
                callback(value)
            }
        }
    }
}
