package androidx.fragment.app

import app.ui.DebugPopUpWindow
import app.util.Callback

/**
 * Cancel button of the server switch popup: closes it without changing the server.
 */
class CancelServerSwitchAction(val kind: Int, val target: Any) : Runnable, Callback<Any?> {
    override fun run() = accept(null)

    override fun accept(value: Any?) {
        (target as DebugPopUpWindow).popupWindow?.dismiss()
    }
}
