/*
 * Drops clicks that arrive less than 1000 ms of elapsed realtime after the last accepted one, and
 * passes accepted clicks to both the callback and the optional lambda.
 */
package app.input

import android.os.SystemClock
import android.view.View
import app.util.Callback

@Suppress("unused")
open class ThrottledClickListener(val clickAction: Callback<View>?) : ClickThrottle(), View.OnClickListener {
    var clickListener: ((View) -> Unit)? = null

    override fun onClick(view: View) {
        // Ignore clicks that come within a second of the last accepted one
        val allowed: Boolean
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
            allowed = false
        } else {
            // Only accepted clicks move the timestamp, so with clicks at 0, 600 and 1100 ms the
            // ones at 0 and 1100 pass.
            lastClickTime = SystemClock.elapsedRealtime()
            allowed = true
        }
        if (allowed) {
            clickAction?.accept(view)
            clickListener?.invoke(view)
        }
    }
}
