package app.alviza

import android.widget.PopupWindow
import app.ui.ErrorPopupBuilder
import app.auth3.NetworkUtils as ViewUtils
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.alviza.AlviZaActivity

/**
 * PopupWindow dismiss callback: kind 0 hides the keyboard of a AlviZaActivity,
 * any other kind runs the matching action of an ErrorPopupBuilder.
 */
class DismissListener(
    private val kind: Int,
    private val target: Any
) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        // Kind 0 requires a AlviZaActivity target, and any other kind an ErrorPopupBuilder.
        // Otherwise the cast throws.
        when (kind) {
            0 -> {
                val activity = target as AlviZaActivity
                ViewUtils.hideKeyboard(activity)
            }
            else -> {
                val builder = target as ErrorPopupBuilder
                // A cancelable builder runs positiveAction, otherwise dismissAction. A null action
                // does nothing.
                if (builder.cancelable) {
                    builder.positiveAction?.invoke()
                } else {
                    builder.dismissAction?.invoke()
                }
            }
        }
    }
}
