/*
 * Each MultiTaskRunnable runs one of several actions, chosen by kind, on a target and an argument.
 * Branches reach library code through reflection, animate the map picker's marker shadow, remove a
 * bucket from a discover list, update the user's country, log Facebook app events, or complete a
 * bitmap download task. Both target and argument are cast without checks, so the creator must
 * supply the types that the kind expects.
 */
package app.tasks2

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout

import app.discover2.DiscoverRowView
import app.discover2.HowDoesItWorkCard
import app.locationpicker.LocationPickerView
import app.locationpicker.MarkerShadowListener
import app.main.MainNavigator
import app.ui.base.BaseCheckoutFragment
import app.discoverlist.BucketAdapter
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.appevents.InternalAppEventsLogger
import com.facebook.appevents.codeless.CodelessLoggingEventListener
import map.MapController
import com.facebook.FacebookSdk
import com.google.android.gms.tasks.TaskCompletionSource

import com.app.tgtg.R
import com.app.tgtg.activities.locationpicker.LocationPickerOverlay
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataViewModel
import com.google.firebase.messaging.ImageDownload

import java.util.concurrent.CountDownLatch

/**
 * target is the receiver or the first value, argument is the second value, and kind picks the
 * branch. Kinds 0 to 8 have their own branches, and every other value is treated as an image
 * download.
 */
class MultiTaskRunnable(
    val target: Any?,
    val kind: Int,
    val argument: Any?,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // Room TransactionExecutor's task body, private in room-runtime (the class is internal).
                val executor = Class.forName("androidx.room.TransactionExecutor")
                // The static method takes the Runnable first and the executor second, matching the
                // parameter types passed to getDeclaredMethod.
                executor.getDeclaredMethod("execute\$lambda\$1\$lambda\$0", Runnable::class.java, executor).apply { isAccessible = true }.invoke(null, argument as Runnable, target)
            }

            1 -> {
                val picker = target as LocationPickerView
                val googleMap = argument as MapController

                // bottomSheet!! throws NullPointerException if the picker has no bottom sheet yet.
                val bottomSheet = picker.bottomSheet!!
                // Example: a peek height of 400 with a top panel 120 high gives 280. The shadow
                // animates from 0 to 280, and the overlay gets that same offset. If the top panel
                // is taller than the peek height, the offset is negative.
                val bottomSheetYOffset =
                    bottomSheet.peekHeight -
                        (picker.findCachedViewById(R.id.topPanel) as RelativeLayout).height

                val markerView = picker.findCachedViewById(R.id.shadowMarker) as ImageView
                val layoutParams = markerView.layoutParams as ConstraintLayout.LayoutParams

                // Over 200 ms, each animation frame passes the current value to the listener along
                // with the shadow marker's layout params.
                with(ValueAnimator.ofInt(0, bottomSheetYOffset)) {
                    addUpdateListener(MarkerShadowListener(picker, this, layoutParams))
                    duration = 200
                    start()
                }

                (picker.findCachedViewById(R.id.locationOverLay) as LocationPickerOverlay)
                    .setOffset(bottomSheetYOffset)
                (picker.findCachedViewById(R.id.locationOverLay) as LocationPickerOverlay)
                    .setMap(googleMap)
            }

            2 -> {
                val main = target as MainNavigator
                val frag = argument as BaseCheckoutFragment
                main.activity!!
            }

            3 -> {
                val item = target as DiscoverRowView
                val adapter = argument as BucketAdapter
                // The item must actually be a HowDoesItWorkCard, or the cast throws. Removal and
                // the notification use the same index, so the adapter's list and its views stay in
                // step.
                val descriptor = (item as HowDoesItWorkCard).getBucket()
                val index = adapter.items.indexOf(descriptor)
                // indexOf returns -1 when the bucket is absent. Then nothing is removed, but the
                // listener below still runs.
                if (index != -1) {
                    adapter.items.removeAt(index)
                    adapter.notifyItemRemoved(index)
                }
                adapter.listener?.invoke()
            }

            4 -> {
                val vm = target as EditDataViewModel
                val country = argument as String
                // The country is written onto the current user object and then passed to the
                // tracking call.
                vm.userRepository.getCurrentUser().countryIso = country
                vm.userSettings.trackBrazeUserCountry(country)
            }

            5 -> {
                val eventName = target as String
                val parameters = argument as Bundle
                // Events are dropped while the crash shield reports CodelessLoggingEventListener
                // as crashing. Any Throwable while logging goes to the crash shield under that
                // class and is not rethrown. A new logger is made for each event.
                if (!CrashShieldHandler.isObjectCrashing(CodelessLoggingEventListener::class.java)) {
                    try {
                        val context: Context = FacebookSdk.getApplicationContext()
                        InternalAppEventsLogger(context, null).logEvent(eventName, parameters)
                    } catch (error: Throwable) {
                        CrashShieldHandler.handleThrowable(error, CodelessLoggingEventListener::class.java)
                    }
                }
            }

            6 -> {
                // ReportQueue's blocking-flush body, private in firebase-crashlytics.
                val queue = Class.forName("com.google.firebase.crashlytics.internal.send.ReportQueue")
                // This is an instance method, invoked on target as the ReportQueue with the latch
                // as its argument.
                queue.getDeclaredMethod("lambda\$flushScheduledReportsIfAble\$0", CountDownLatch::class.java).apply { isAccessible = true }.invoke(target, argument as CountDownLatch)
            }

            7 -> {
                // FcmLifecycleCallbacks' notification-open logging body, private in firebase-messaging.
                val callbacks = Class.forName("com.google.firebase.messaging.FcmLifecycleCallbacks")
                // This is an instance method, invoked on target as the lifecycle callbacks object
                // with the intent as its argument.
                callbacks.getDeclaredMethod("lambda\$onActivityCreated\$0", Intent::class.java).apply { isAccessible = true }.invoke(target, argument as Intent)
            }

            // One of FirebaseMessaging's private token lambdas (d in the minified build): getToken and
            // two deleteToken bodies all take a TaskCompletionSource, and which one is not known.
            8 -> throw UnsupportedOperationException("FirebaseMessaging.d: $target")

            else -> {
                // This branch is reached by kind 9, by any higher kind, and by negative kinds.
                val fetcher = target as ImageDownload
                val holder = argument as TaskCompletionSource<android.graphics.Bitmap>
                // Any Exception from blockingDownload() becomes the task's failure instead of escaping run.
                // Errors still propagate.
                try {
                    holder.setResult(fetcher.blockingDownload())
                } catch (error: Exception) {
                    holder.setException(error)
                }
            }
        }
    }
}
