/*
 * Handles the two buttons of the post-purchase email prompt. The positive button validates the
 * entered address and sends it to the model, while skip moves straight on to the next
 * destinations.
 */
package app.postpurchase.email

import android.app.Activity
import android.view.View
import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import app.auth3.NetworkUtils
import app.navigation.PostPurchaseDestinations
import com.app.tgtg.R
import j0.ReceiptInteractor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EmailPromptPresenter(
    val view: ConfirmationFragment,
    private val model: EmailPromptModel,
    private val activityData: ReceiptInteractor,
    private val receiptId: String,
    private val destinations: ArrayList<String>,
    private val scope: CoroutineScope
) : EmailPromptPresenterContract {
    override fun positiveBtnClicked() {
        val enteredEmail: String = view.getEnteredEmail()
        // Empty or invalid input shows the error text and sends nothing; a later valid entry hides
        // the error again.
        if (enteredEmail.isEmpty() || NetworkUtils.isInvalidEmail(enteredEmail)) {
            view.binding.errorText.text = view.hostContext.getString(R.string.postpurchase_email_promt_error_valid_email)
            view.binding.errorText.visibility = View.VISIBLE
        } else {
            view.binding.errorText.visibility = View.GONE
            scope.launch {
                model.updateUser(enteredEmail, receiptId)
                // Runs after updateUser returns whether or not the email was sent, because the
                // model reports its own failures; only cancellation skips both navigation and
                // tracking.
                PostPurchaseDestinations.openDestinations(
                    activityData.activity,
                    activityData.receiptId,
                    ArrayList(destinations)
                )
                EventTracker.instance.trackEvent(AnalyticsEvent.ACTION_EMAIL_POST_PURCHASE_ACCEPTED)
            }
        }
    }

    override fun onSkip() {
        // Unlike the positive path, this makes no email request and tracks no accepted event.
        PostPurchaseDestinations.openDestinations(activityData.activity, activityData.receiptId, ArrayList(destinations))
    }
}
