/*
 * Runs deferred actions dispatched by an integer kind. They start animations on the order bottom
 * sheet or the purchase checkmark, invoke a private lambda of a library view observer by
 * reflection, reschedule a repeating timer task, or deliver an event to a handler. The caller must
 * pair each kind with matching target and argument types, because every branch casts both without
 * checks.
 */
package app.orders.ui

import android.util.Log
import android.view.View
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.EditText
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderActivity
import java.util.Timer
import java.util.TimerTask
import app.binding.PurchaseSuccessBinding
import com.google.firebase.events.Event
import com.google.firebase.events.EventHandler

// Runs one of several deferred actions, chosen by kind, on target with argument.
class ViewActionRunnable(
    private val target: Any?,
    private val kind: Int,
    private val argument: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val activity = target as OrderActivity
                val animation = argument as TranslateAnimation
                (activity.findCachedView(R.id.orderBottomSheet) as CoordinatorLayout).startAnimation(animation)
            }
            1 -> {
                val binding = target as PurchaseSuccessBinding
                val backToTopAnimation = argument as ScaleAnimation
                binding.checkmark.startAnimation(backToTopAnimation)
            }
            2 -> {
                val view = target as View
                // The library's private process lambda body (crash shield and EditText check included).
                val observer = Class.forName("com.facebook.appevents.aam.MetadataViewObserver")
                // The method is looked up by its exact name with parameters (View, observer
                // class). It is invoked with a null receiver, so it must be static, and argument
                // must be an observer instance or the cast throws.
                observer.getDeclaredMethod("process\$lambda-0", View::class.java, observer)
                    .apply { isAccessible = true }.invoke(null, view, observer.cast(argument))
            }
            3 -> {
                val indexer = target as td.f_2
                val indexingTask = argument as TimerTask
                if (!je.a_2.b(td.f_2::class.java)) {
                    try {
                        try {
                            // Any earlier timer on the indexer is cancelled before a new one is
                            // created, so only one schedule stays live per indexer, and d is
                            // cleared at the same time.
                            val previousTimer = indexer.c
                            previousTimer?.cancel()
                            indexer.d = null
                            val timer = Timer()
                            // The task runs at once (delay 0) and then every 1000 ms at a fixed
                            // rate. A TimerTask already scheduled elsewhere makes this throw
                            // IllegalStateException, which the catch below logs.
                            timer.scheduleAtFixedRate(indexingTask, 0L, 1000L)
                            indexer.c = timer
                        } catch (e: Exception) {
                            Log.e(td.f_2.e, "Error scheduling indexing job", e)
                        }
                    } catch (e: Throwable) {
                        je.a_2.a(td.f_2::class.java, e)
                    }
                }
            }
            else -> {
                // Only the entry's key is used, cast to EventHandler and handed the event. The
                // entry's value is ignored.
                val entry = target as Map.Entry<*, *>
                val event = argument as Event<*>
                (entry.key as EventHandler<Any?>).handle(event as Event<Any?>)
            }
        }
    }
}
