/*
 * Runnable that chooses its action from type and casts target and payload to match, so a
 * mismatched pair fails with ClassCastException when run. Type 1 hands a bitmap to a logo task's
 * callbacks, and any other type sends one app event for an application id.
 */
package app.tasks

import ae.b_2
import ae.d_2
import android.graphics.drawable.BitmapDrawable
import com.adyen.checkout.components.api.LogoConnectionTask
import je.a_2
import com.facebook.appevents.AppEvent

class DeferredTask(val target: Any, val type: Int, val payload: Any) : Runnable {
    override fun run() {
        when (type) {
            1 -> {
                val adyenTask : LogoConnectionTask = target as LogoConnectionTask
                val drawable = payload as BitmapDrawable

                // The logo reaches every callback waiting on the task.
                for (callback in adyenTask.callbacks) {
                    callback.onLogoReceived(drawable)
                }
            }
            else -> {
                val applicationId = target as String
                val event = payload as AppEvent
                // Each guarded block is skipped when a_2.b returns true for its class. Throwables
                // are passed to a_2.a with that class, so an inner failure is reported against d_2
                // and an outer one against b_2.
                if (!a_2.b(b_2::class.java)) {
                    try {
                        val events = listOf(event)
                        if (!a_2.b(d_2::class.java)) {
                            try {
                                d_2.a.b(d_2.a_2.CUSTOM_APP_EVENTS, applicationId, events)
                            } catch (e: Throwable) {
                                a_2.a(d_2::class.java, e)
                            }
                        }
                    } catch (e: Throwable) {
                        a_2.a(b_2::class.java, e)
                    }
                }
            }
        }
    }
}
