package app.ui

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.PopupWindow
import android.widget.RadioGroup
import app.ui.callbacks2.ClickDispatcher2
import com.app.tgtg.model.remote.Server

/**
 * State of the debug popup used to switch between servers: the popup window, its views and the
 * loaded server list.
 */
class DebugPopUpWindow(
    val activity: Activity,
    val triggerView: View
) {
    var popupWindow: PopupWindow? = null
    /**
     * Null until the list loads. Its index order matches the radio button ids.
     */
    var servers: List<Server>? = null
    var radioGroup: RadioGroup? = null
    var anchorView: View? = null
    var confirmButton: Button? = null
    var closeButton: Button? = null
    var selectedIndex: Int = 0
    var lastUpdated: Long = 0

    init {
        // Set at construction, this replaces any earlier click listener on the trigger view.
        triggerView.setOnClickListener(ClickDispatcher2(10, this))
    }
}
