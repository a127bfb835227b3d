/*
 * Wraps one target captured at construction and adapts it to many callback interfaces. Each method
 * casts target to the one type it expects, so an instance only works through the method that
 * matches its target, and other calls throw ClassCastException. The methods cover several jobs:
 * ending a database transaction, resolving a Play services error through an activity, and
 * recording a notification-permission answer. They also reset upload metrics, store an in-app
 * review, wire Crashlytics to the analytics connector once it appears, copy a task outcome into a
 * completion source and pass values to a Kotlin function.
 */
package app.callbacks

import android.app.Activity
import android.app.PendingIntent
import android.content.IntentSender
import android.text.Editable
import android.util.Log
import androidx.activity.result.ActivityResultCallback
import androidx.arch.core.util.Function
import com.google.firebase.crashlytics.internal.Logger
import androidx.core.app.ActivityCompat
import androidx.datastore.preferences.protobuf.e_2
import analytics.AnalyticsListener
import analytics.AnalyticsProxy
import com.google.firebase.crashlytics.internal.analytics.BlockingAnalyticsEventLogger
import com.google.firebase.crashlytics.internal.analytics.BreadcrumbAnalyticsEventReceiver
import app.orders.ui2.OrderRatingCard
import com.adyen.checkout.card.ui.AddressFormInput
import com.adyen.checkout.components.ui.view.AdyenTextInputEditText
import com.app.tgtg.activities.login.optin.OptInActivity
import com.app.tgtg.activities.login.optin.OptInViewModel
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.tasks.Task as PlayTask
import com.google.firebase.analytics.connector.AnalyticsConnector as AnalyticsBridge
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.android.play.core.tasks.OnFailureListener as PlayFailureListener
import com.google.firebase.crashlytics.internal.analytics.CrashlyticsOriginAnalyticsEventLogger
import io.reactivex.functions.Consumer
import scheduling.UploadScheduler
import app.prefs.PrefsStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

class ContextCallback(val target: Any?) :
        Function<Any?, Any?>,
        AdyenTextInputEditText.Listener,
        ActivityResultCallback<Any?>,
        Consumer<Any?>,
        OnCompleteListener<Any?>,
        PlayFailureListener,
        OnFailureListener,
        SynchronizationGuard.CriticalSection<Any?>,
        Deferred.DeferredHandler<Any?>,
        Continuation<Any?, Any?> {
        /**
         * A target that is not an AddressFormInput fails the cast with ClassCastException; an
         * AddressFormInput reaches the UnsupportedOperationException.
         */
        override fun onTextChanged(editable: Editable) {
                val addressFormInput = target as AddressFormInput
                // The body of one of the library's private address-field text listeners (n in the
                // minified build; which one is not known). The library registers its own listeners
                // and nothing here creates this one for an AddressFormInput.
                throw UnsupportedOperationException("AddressFormInput.n: $addressFormInput")
        }

        override fun apply(input: Any?): Any? {
                // This ends the transaction that ObjectDispatcher.apply begins on a DatabaseState.
                // It returns null because the result is not used.
                val databaseState = target as DatabaseState

                databaseState.endTransactionInternal()
                return null
        }

        override fun onFailure(exception: Exception) {
                val activity = target as Activity
                // Only resolvable errors are acted on and any other exception is dropped. A status
                // without a resolution intent also does nothing.
                if (exception is ResolvableApiException) {
                        // SendIntentException from a pending intent that can no longer be sent is
                        // swallowed, so the failure ends silently.
                        try {
                                val pendingIntent: PendingIntent? = exception.status.resolution
                                if (pendingIntent != null) {
                                        // The activity's onActivityResult receives request code
                                        // 222. The call passes a null fill-in intent and zero for
                                        // flag mask, flag values and extra flags.
                                        activity.startIntentSenderForResult(pendingIntent.intentSender, 222, null, 0, 0, 0)
                                }
                        } catch (ignored: IntentSender.SendIntentException) {
                        }
                }
        }

        override fun onActivityResult(result: Any?) {
                val optInActivity = target as OptInActivity

                // result must be the Boolean from a permission request; a null result fails the
                // cast.
                val granted = result as Boolean
                // A denial without a rationale means the system will not ask again.
                if (!granted && !ActivityCompat.shouldShowRequestPermissionRationale(
                                optInActivity,
                                "android.permission.POST_NOTIFICATIONS"
                        )
                ) {
                        // Only a denial that also shows no rationale sets this flag; a grant does
                        // not clear it here.
                        e_2.e(PrefsStore.appsettings, "notificationPermissionPermanentlyDenied", true)
                }
                // Whether granted or not, the choice is stored in user settings, then sent to the
                // event tracker, then the view model is told the choice is made.
                val model: OptInViewModel = optInActivity.viewModel
                model.userManager.getUserSettings().setWantsPushNotifications(granted)
                model.eventTracker.setPushOptIn(granted)
                model.onPushChoiceMade()
        }

        override fun execute(): Any? {
                val repository = target as UploadScheduler
                // SynchronizationGuard runs this as its critical section. The reset has no result,
                // so null is returned.
                repository.metricsStore.resetClientMetrics()

                return null
        }

        override fun onComplete(task: PlayTask<Any?>) {
                val orderRatingCard = target as OrderRatingCard

                // On failure reviewInfo keeps its earlier value, which may be null.
                if (task.isSuccessful) orderRatingCard.reviewInfo = task.result as ReviewInfo
        }

        /**
         * Runs once the deferred AnalyticsConnector provider is available. It tries the "clx"
         * origin first and falls back to "crash". The listener's receivers and the proxy's fields
         * are set only when one of those registrations succeeds.
         */
        override fun handle(provider: Provider<Any?>) {
                val proxy = target as AnalyticsProxy
                val logger = Logger.getLogger()
                logger.d("AnalyticsConnector now available.")
                val connector = provider.get() as AnalyticsBridge
                val directLogger = CrashlyticsOriginAnalyticsEventLogger(connector)
                // The listener is registered before its receivers are assigned below, so events
                // delivered in between find them unset.
                val listener = AnalyticsListener()
                var handle = connector.registerAnalyticsConnectorListener("clx", listener)
                if (handle == null) {
                        // The debug line is written only when the FirebaseCrashlytics tag is
                        // loggable at that level.
                        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                                Log.d(
                                        "FirebaseCrashlytics",
                                        "Could not register AnalyticsConnectorListener with Crashlytics origin.",
                                        null
                                )
                        }
                        // Older analytics versions only accept the legacy origin.
                        handle = connector.registerAnalyticsConnectorListener("crash", listener)
                        if (handle != null) {
                                Log.w(
                                        "FirebaseCrashlytics",
                                        "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.",
                                        null
                                )
                        }
                }
                if (handle != null) {
                        logger.d("Registered Firebase Analytics listener.")
                        val breadcrumbRelay = BreadcrumbAnalyticsEventReceiver()
                        // directLogger is wrapped with a wait bounded at 500 milliseconds.
                        val eventLogger = BlockingAnalyticsEventLogger(directLogger, 500, TimeUnit.MILLISECONDS)
                        // The lock on proxy makes this handover one step for any code that also
                        // synchronizes on proxy. Each queued consumer is registered with the
                        // relay, and the proxy's breadcrumb source and event logger change
                        // together. pendingConsumers itself is not cleared.
                        synchronized(proxy) {
                                for (consumer in proxy.pendingConsumers) {
                                        breadcrumbRelay.registerBreadcrumbHandler(consumer)
                                }
                                listener.breadcrumbReceiver = breadcrumbRelay
                                listener.originReceiver = eventLogger
                                proxy.breadcrumbSource = breadcrumbRelay
                                proxy.eventLogger = eventLogger
                        }
                } else {
                        // proxy is not changed in this branch, so it keeps its earlier breadcrumb
                        // source and event logger.
                        logger.w("Could not register Firebase Analytics listener; a listener is already registered.", null)
                }
        }

        @Suppress("UNCHECKED_CAST")
        override fun then(task: Task<Any?>): Any? {
                // Copies the task's outcome into the source. A success passes its result on, even
                // null, and a failure without an exception becomes CancellationException.
                // setResult and setException throw if the source has already completed.
                val source = target as TaskCompletionSource<Any?>

                if (task.isSuccessful) {
                        source.setResult(task.result)
                } else {
                        source.setException(task.exception ?: CancellationException())
                }
                return null
        }

        @Suppress("UNCHECKED_CAST")
        override fun accept(value: Any?) {
                // target must be a one-argument Kotlin function, and its return value is
                // discarded.
                val listener = target as (Any?) -> Any?

                listener.invoke(value)
        }

}
