/*
 * Each method reads target and payload as different types: the activity and its emitter for
 * insets, a nullable settings object and an app id string for b(), and the service and an Intent
 * for onComplete. The casts throw ClassCastException when an instance built for one use gets a
 * call meant for another.
 */
package app.ui.callbacks

import android.content.Intent
import android.view.View
import androidx.activity.k_2
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.EnhancedIntentService
import io.reactivex.ObservableEmitter
import ee.v_2
import pd.n0_2

/**
 * Listener working on [target] and [payload]: passes window insets on to an emitter,
 * starts the app events part of the SDK, or hands a finished task to the messaging helper.
 */
class SdkInitializer(val target: Any?, val payload: Any?) : OnApplyWindowInsetsListener, td.g.a_2, OnCompleteListener<Any?> {
    /**
     * Example: with lastInsets null, top 24 and bottom 48 emit deltas 24 and 48; a later top 24
     * and bottom 0 emits deltaTop 0 and deltaBottom -48. Insets with both values 0 update nothing
     * and emit nothing.
     */
    override fun onApplyWindowInsets(view: View, v: WindowInsetsCompat): WindowInsetsCompat {
        val activity = target as InsetsAwareActivity
        val emitter = payload as ObservableEmitter<InsetsAwareActivity.Insets>

        // Cache current insets in a new Insets object
        if (v.systemWindowInsetTop != 0 || v.systemWindowInsetBottom != 0) {
            val newInsets = InsetsAwareActivity.Insets(v.systemWindowInsetTop, v.systemWindowInsetBottom, activity.lastInsets)
            activity.lastInsets = newInsets

            // Nothing is emitted once the emitter is disposed.
            if (!emitter.isDisposed) {
                emitter.onNext(newInsets)
            }
        }

        // The consumed insets are returned whether or not anything was emitted, so views below
        // this listener see no system window insets.
        return v.consumeSystemWindowInsets()
    }

    /**
     * Returns early unless settings flag j and n0_2.h.a() are both true; a null settings counts as
     * false, and the second flag stays false when its call throws or is skipped by the guard.
     */
    override fun b() {
        val settings = target as v_2?
        val appId = payload as String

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

                if (!autoLogAppEventsEnabled || !getSuccessResponseOperationEnabled) {
                    return
                }

                val instance = td.b_2.a

                if (!je.a_2.b(instance)) {
                    try {
                        // The flag is set before scheduling, so later calls in the same process
                        // skip the execute.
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
    override fun onComplete(task: Task<Any?>) {
        // The service's task-finished listener body, private in the library.
        EnhancedIntentService::class.java.getDeclaredMethod("lambda\$onStartCommand\$1", Intent::class.java, Task::class.java)
            .apply { isAccessible = true }.invoke(target as EnhancedIntentService, payload as Intent, task)
    }
}
