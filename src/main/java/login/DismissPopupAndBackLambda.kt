/*
 * Click handler for the popup's change-email action. It records the analytics event, closes the
 * popup and then dispatches a back press through the code-entry activity's back dispatcher.
 */
package login

import android.view.View
import android.widget.PopupWindow
import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import com.app.tgtg.activities.login.email.EmailCodeAccessActivity

class DismissPopupAndBackLambda(
    private val popupWindow: PopupWindow,
    private val activity: EmailCodeAccessActivity
): (View) -> Unit {
    override fun invoke(it: View) {
        EventTracker.trackEvent(AnalyticsEvent.ACTION_LOGIN_POLLING_CHANGE_EMAIL)
        popupWindow.dismiss()
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
