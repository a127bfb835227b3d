package app.ui.callbacks

import android.content.Intent
import android.view.View
import androidx.activity.k_2
import ch.Task
import com.google.firebase.messaging.h_2
import ee.v_2
import f3.b0_2
import f3.e1_2
import pd.n0_2

/**
 * Listener working on [target] and [payload]: passes window insets on to an emitter,
 * starts the app events part of the SDK, or hands a finished task to the messaging helper.
 */
class SdkInitializer(val target: Any?, val payload: Any?) : b0_2, td.g.a_2, ch.c_2<Any?> {
    override fun a(v: e1_2, view: View): e1_2 {
        val activity = target as InsetsAwareActivity
        val emitter = payload as ym.e_2<*>

        // Cache current insets in a new Insets object
        if (v.e() != 0 || v.b() != 0) {
            val newInsets = InsetsAwareActivity.Insets(v.e(), v.b(), activity.lastInsets)
            activity.lastInsets = newInsets

            @Suppress("UNCHECKED_CAST")
            val observerRef = emitter as gn.c_2.a_2<Any?>
            val current = observerRef.get()
            // Nothing is emitted once the emitter's reference holds the disposed marker.
            if (current !== cn.a_2.DISPOSED) {
                observerRef.b.d(newInsets)
            }
        }

        // Returned whether or not anything was emitted.
        return v.a.c()
    }

    override fun b() {
        val settings = target as v_2?
        val appId = payload as String

        // A true je.a_2.b skips its block. Each catch hands the throwable to je.a_2.a, keyed by
        // the same class or instance that was checked.
        if (!je.a_2.b(td.b_2::class.java)) {
            try {
                val autoLogAppEventsEnabled = settings != null && settings.j
                var getSuccessResponseOperationEnabled = false

                val providerProxy = n0_2.a

                if (!je.a_2.b(n0_2::class.java)) {
                    try {
                        providerProxy.d()
                        getSuccessResponseOperationEnabled = n0_2.h.a()
                    } catch (throwable: Throwable) {
                        je.a_2.a(n0_2::class.java, throwable)
                    }
                }

                // The settings flag and the n0_2.h result must both be true. Null settings counts
                // as false.
                if (!autoLogAppEventsEnabled || !getSuccessResponseOperationEnabled) {
                    return
                }

                val instance = td.b_2.a

                if (!je.a_2.b(instance)) {
                    try {
                        // Setting h before scheduling makes the k_2 task run at most once while h
                        // stays true.
                        if (!td.b_2.h) {
                            td.b_2.h = true
                            pd.v_2.c().execute(k_2(13, appId))
                        }
                    } catch (throwable: Throwable) {
                        je.a_2.a(instance, throwable)
                    }
                }
            } catch (throwable: Throwable) {
                je.a_2.a(td.b_2::class.java, throwable)
            }
        }
    }
    override fun e(task: Task<Any?>) {
        h_2.a(target as h_2, payload as Intent, task)
    }
}
