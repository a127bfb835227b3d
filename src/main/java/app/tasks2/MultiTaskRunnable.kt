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
import buckets.BucketAdapter
import crashguard.CrashGuard
import crashmodel.CrashReport
import delivery.EventTransport
import delivery.SendPriority
import deliveryruntime.DefaultTransport
import deliveryruntime.DeliveryRuntime
import eventlog.EventLogger
import implicitevents.ImplicitEventSender
import map.MapController
import reportsender.ReportSender
import sdk.SdkContext
import tasks.TaskSource

import com.app.tgtg.R
import com.app.tgtg.activities.locationpicker.LocationPickerOverlay
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataViewModel
import com.google.firebase.messaging.FirebaseMessaging

import java.util.concurrent.CountDownLatch

/**
 * One Runnable serves several deferred actions. kind picks the branch, and target and argument
 * must have the types that branch casts to.
 */
class MultiTaskRunnable(
    val target: Any?,
    val kind: Int,
    val argument: Any?,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val token = target as ScopedGuard.Token
                val block = argument as Runnable
                with(token) {
                    // The token is released even if block throws.
                    try {
                        block.run()
                    } finally {
                        release()
                    }
                }
            }

            1 -> {
                val picker = target as LocationPickerView
                val googleMap = argument as MapController

                val bottomSheet = picker.bottomSheet!!
                // The offset is B() minus the top panel height. For example, 900 - 120 gives 780
                // px.
                val bottomSheetYOffset =
                    bottomSheet.peekHeight -
                        (picker.findCachedViewById(R.id.topPanel) as RelativeLayout).height

                val markerView = picker.findCachedViewById(R.id.shadowMarker) as ImageView
                val layoutParams = markerView.layoutParams as ConstraintLayout.LayoutParams

                // Animates the shadow marker from 0 to that offset over 200 ms, and the listener
                // applies each value to its layout params.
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
                val descriptor = (item as HowDoesItWorkCard).bucket
                val index = adapter.indexOfBucket(descriptor)
                // indexOfBucket returns -1 when the bucket is absent. Then nothing is removed, but
                // the callback below still receives true.
                if (index != -1) {
                    adapter.items.removeAt(index)
                    adapter.notifyItemRemoved(index)
                }
                adapter.removalCallback?.accept(true)
            }

            4 -> {
                val vm = target as EditDataViewModel
                val country = argument as String
                // Updates the in-memory user first, then persists the same country to settings.
                vm.userRepository.getCurrentUser().setCountry(country)
                vm.userSettings.saveCountry(country)
            }

            5 -> {
                val eventName = target as String
                val parameters = argument as Bundle
                // The whole branch is skipped while the guard marks this sender as crashing. Any
                // Throwable from logging goes to the guard instead of escaping run.
                if (!CrashGuard.isCrashing(ImplicitEventSender::class.java)) {
                    try {
                        val context: Context = SdkContext.getApplicationContext()
                        EventLogger(context, null).logEvent(parameters, eventName)
                    } catch (error: Throwable) {
                        CrashGuard.handleThrowable(ImplicitEventSender::class.java, error)
                    }
                }
            }

            6 -> {
                val sender = target as ReportSender
                val completion = argument as CountDownLatch
                val priority = SendPriority.HIGHEST
                val transport: EventTransport<CrashReport> = sender.transport
                // Only DefaultTransport exposes the target this upload needs, so any other
                // transport fails fast.
                if (transport !is DefaultTransport) {
                    throw IllegalArgumentException("Expected instance of TransportImpl.")
                }
                val transportTarget = transport.target.withPriority(priority)
                DeliveryRuntime.getInstance().uploader.upload(transportTarget, 1)
                // Waiters on the latch are released only after upload returns without throwing.
                completion.countDown()
            }

            7 -> {
                val handler = target as com.google.firebase.messaging.k_2
                val intent = argument as Intent
                com.google.firebase.messaging.k_2.a(intent)
            }

            8 -> FirebaseMessaging.d(target as FirebaseMessaging, argument as TaskSource)

            else -> {
                val fetcher = target as com.google.firebase.messaging.n_2
                val holder = argument as TaskSource
                // Any Exception from a() becomes the task's failure instead of escaping run.
                // Errors still propagate.
                try {
                    holder.setResult(fetcher.a())
                } catch (error: Exception) {
                    holder.setException(error)
                }
            }
        }
    }
}
