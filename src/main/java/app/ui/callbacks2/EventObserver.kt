package app.ui.callbacks2

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import app.browse.map.BrowseMapFragment
import app.navigation.NavigationRequest as Navigation
import app.auth3.NetworkUtils
import app.ui.LoadingPopup
import app.ui.runnables.MultiCaseRunnable
import com.app.tgtg.R
import com.app.tgtg.activities.howdoesitwork.HowDoesItWorkActivity
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessActivity

/**
 * [EventObserver] — shared LiveData observer whose case is chosen by [type]:
 *  - 0 — [EmbeddedCheckoutFragment] checkout error observer.
 *  - 1 — [HowDoesItWorkActivity] navigation event.
 *  - 2 — [BrowseMapFragment] Boolean observer.
 *  - else — [PurchaseSuccessActivity] Boolean observer, running a delayed task after 2s.
 */
class EventObserver(
    private val type: Int,
    private val target: Any,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (type) {
            0 -> { // Checkout error observer.
                val n = target as EmbeddedCheckoutFragment
                val e = value as Throwable
                // A cancellation is not treated as an error: no overlay change, no dismissal and
                // no message.
                if (e is java.util.concurrent.CancellationException) return
                n.loadingOverlay?.hide()
                // skipDismissOnError holds for one error only. It suppresses a single dismissal
                // and is cleared here.
                if (n.paymentViewModel().skipDismissOnError) {
                    n.paymentViewModel().skipDismissOnError = false
                } else {
                    n.dismissPayment(false)
                }
                n.goToStep(1)
                NetworkUtils.showError(n.requireContext(), e)
            }
            1 -> { // HowDoesItWork event.
                val activity = target as HowDoesItWorkActivity
                if (value is Navigation) {
                    // The activity finishes before the next one starts, so back from the new
                    // screen does not return here.
                    activity.finish()
                    activity.startActivity(value.createIntent(activity))
                    activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
                }
            }
            2 -> { // Shows the loading popup over the map only while it is visible and in state 1.
                val b2 = target as BrowseMapFragment
                val isLoaded = value as Boolean
                val popup = b2.loadingPopup.value
                // The popup shows only for a true value while the map is visible and zoomLevel is
                // exactly 1. Otherwise it is hidden.
                if (isLoaded && b2.isVisible && b2.zoomLevel == 1f) {
                    popup.show(b2.mapView)
                } else {
                    popup.hide()
                }
            }
            else -> { // PurchaseSuccess boolean.
                val activity = target as PurchaseSuccessActivity
                if (value as Boolean) {
                    // Only true values schedule the task. MultiCaseRunnable case 8 then runs on
                    // the main looper 2000 ms later.
                    Handler(Looper.getMainLooper()).postDelayed(MultiCaseRunnable(8, activity), 2000L)
                }
            }
        }
    }
}
