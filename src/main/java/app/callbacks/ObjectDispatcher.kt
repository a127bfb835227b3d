/*
 * Adapts one target to several callback interfaces. kind picks the branch only in onTextChanged
 * and onActivityResult; the other methods ignore it and cast target to their own type. apply
 * begins a database transaction on a DatabaseState. The completion callbacks cancel a scheduled
 * future, store a review or count down a latch, and logEvent forwards to the analytics proxy's
 * current event logger. A target of the wrong type for the called method throws
 * ClassCastException.
 */
package app.callbacks

import android.os.Bundle
import android.text.Editable
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.arch.core.util.Function
import androidx.core.app.ActivityCompat
import androidx.datastore.preferences.protobuf.e_2
import analytics.AnalyticsProxy
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger
import app.discover2.RatingCardView
import app.ui.SnackbarHelper
import app.messaging.r1_2
import app.messaging.z1_2
import com.adyen.checkout.bcmc.BcmcView
import com.adyen.checkout.card.CardView
import com.adyen.checkout.card.ui.AddressFormInput
import com.adyen.checkout.components.ui.view.AdyenTextInputEditText
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.notificationsettings.NotificationSettingsActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.PrivacyActivity
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.tasks.OnCompleteListener as PlayCompleteListener
import com.google.android.play.core.tasks.Task as PlayTask
import app.prefs.PrefsStore as AppPreferences
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ScheduledFuture

// The failure callback this class also stood for is not known; onFailure serves the Play services one.
class ObjectDispatcher(val kind: Int, val target: Any?) : Function<Any?, Any?>, OnFailureListener, AdyenTextInputEditText.Listener, PlayCompleteListener<Any?>, ActivityResultCallback<Any?>, AnalyticsEventLogger, Continuation<Any?, Any?>, OnCompleteListener<Any?> {
        override fun onTextChanged(editable: Editable) {
                // Kind 2 selects the BcmcView and kind 3 the CardView; every other kind is taken
                // as an AddressFormInput. All three branches throw.
                when (kind) {
                        2 -> {
                                val bcmcView = target as BcmcView
                                // One of the library's private card-number and expiry text listeners (f in the
                                // minified build; which one is not known).
                                throw UnsupportedOperationException("BcmcView.f: $bcmcView")
                        }

                        3 -> {
                                val cardView = target as CardView
                                // One of the library's eight private field text listeners (h; which one is not known).
                                throw UnsupportedOperationException("CardView.h: $cardView")
                        }

                        else -> {
                                val addressFormInput = target as AddressFormInput
                                // One of the library's six private address-field text listeners (j; which one is not known).
                                throw UnsupportedOperationException("AddressFormInput.j: $addressFormInput")
                        }
                }

        }

        override fun apply(input: Any?): Any? {
                val databaseState = target as DatabaseState
                // The thread check runs before the writable database is opened, and the triggers
                // are synced before the transaction begins.
                databaseState.assertNotMainThread()
                val database = databaseState.openHelper.writableDatabase
                databaseState.invalidationTracker.syncTriggers(database)
                // The kind of transaction depends on whether write-ahead logging is on.
                // ContextCallback.apply on the same DatabaseState ends it, and returning null
                // marks that apply has no result.
                if (database.isWriteAheadLoggingEnabled()) {
                        database.beginTransactionNonExclusive()
                } else {
                        database.beginTransaction()
                }
                return null
        }

        override fun onFailure(exception: Exception) {
                r1_2.e(target as z1_2, exception)
        }

        override fun onActivityResult(result: Any?) {
                when (kind) {
                        // Kind 6 handles a notification-permission answer. Every other kind reads
                        // the result as an ActivityResult from the privacy screen.
                        6 -> {
                                val notificationSettingsActivity = target as NotificationSettingsActivity

                                val isGranted = result as Boolean
                                // A denial without a rationale means the system will not ask again.
                                if (!isGranted && !ActivityCompat.shouldShowRequestPermissionRationale(
                                                notificationSettingsActivity,
                                                "android.permission.POST_NOTIFICATIONS"
                                        )
                                ) {
                                        e_2.e(AppPreferences.appsettings, "notificationPermissionPermanentlyDenied", true)
                                }
                                // Reminder visibility is refreshed after both granted and denied
                                // answers.
                                notificationSettingsActivity.updateDailyReminderVisibility()
                        }


                        else -> {
                                val privacyActivity = target as PrivacyActivity

                                val activityResult = result as ActivityResult
                                // Only result code 1338 shows the success snackbar; any other
                                // code, including a cancel, does nothing.
                                if (activityResult.resultCode == 1338) {
                                        val snackbar = SnackbarHelper(privacyActivity)
                                        snackbar.setMessage(R.string.privacy_request_data_snackbar_success)
                                        // The activity supplies the margins that showWithMargins
                                        // uses, so this must be set before that call.
                                        snackbar.marginsSource = privacyActivity
                                        snackbar.showWithMargins()
                                }
                        }
                }
        }

        override fun onComplete(task: Task<Any?>) {
                val scheduledFuture = target as ScheduledFuture<*>

                // cancel(false) does not interrupt a run already under way; it only stops one not
                // yet started. The task's outcome is ignored.
                scheduledFuture.cancel(false)
        }

        override fun onComplete(task: PlayTask<Any?>) {
                val ratingCardView = target as RatingCardView

                // On failure reviewInfo keeps its earlier value.
                if (task.isSuccessful) ratingCardView.reviewInfo = task.result as ReviewInfo
        }

        /**
         * eventLogger is read on every call, so each event goes to whichever logger
         * ContextCallback.handle last put on the proxy.
         */
        override fun logEvent(name: String, bundle: Bundle?) {
                (target as AnalyticsProxy).eventLogger.logEvent(name, bundle)
        }

        override fun then(task: Task<Any?>): Any? {
                val countDownLatch = target as CountDownLatch

                // Counts down once for each task, whatever its outcome. Returning null makes the
                // continuation's own task succeed with null.
                countDownLatch.countDown()
                return null
        }

}
