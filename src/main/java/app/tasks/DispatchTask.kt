/*
 * Runnable that dispatches on type and casts target and payload for each case. The cases cover a
 * fragment strict-mode violation, an editable for a watcher's consumer, app events for an
 * access-token pair, a batch of processed events for an integer key, or a login heartbeat bundle.
 * Case 0 always ends by throwing the violation.
 */
package app.tasks

import android.os.Bundle
import android.text.Editable
import android.util.Log
import androidx.fragment.app.strictmode.Violation
import je.a_2
import oe.w_2
import qd.g
import qd.h_2
import qd.q_2
import sd.f_2

class DispatchTask(val target: Any, val type: Int, val payload: Any) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val s : String = target as String
                val violation : Violation = payload as Violation

                Log.e(
                    "FragmentStrictMode",
                    "Policy violation with PENALTY_DEATH in $s",
                    violation
                )
                // The violation propagates out of run to whatever code executes this task.
                throw violation
            }
            1 -> {
                val watcher = target as eb.a_2
                val editable = payload as Editable

                // When no consumer is set, the edit is dropped without effect.
                val observer: androidx.core.util.Consumer<Editable>? = watcher.b
                if (observer != null) {
                    observer.accept(editable)
                }
            }
            2 -> {
                val accessTokenAppId = target as com.facebook.appevents.AccessTokenAppIdPair
                val appEvents = payload as q_2
                // Skipped when a_2.b returns true for g, and any throwable from h_2.a is passed to
                // a_2.a instead of escaping.
                if (!a_2.b(g::class.java)) {
                    try {
                        h_2.a(accessTokenAppId, appEvents)
                    } catch (e: Throwable) {
                        a_2.a(g::class.java, e)
                    }
                }
            }
            3 -> {
                val integer = target as Int?
                val processedEvents = payload as List<Any>

                // Events are replayed only for keys absent from f_2.a and present in f_2.b, and
                // the counter f_2.e caps the replays. Starting at 0, five runs prepend the batch
                // to the front of f_2.b(). The sixth run finds 5, clears that list and resets the
                // counter instead.
                if (!(f_2.a.contains(integer))) {
                    if (f_2.b.contains(integer)) {
                        if (f_2.e >= 5) {
                            f_2.b().clear()
                            f_2.e = 0
                            return
                        }
                        f_2.b().addAll(0, processedEvents)
                        f_2.e++
                    }
                }
            }
            else -> {
                val logger = target as w_2
                val bundle = payload as Bundle

                if (!a_2.b(w_2::class.java)) {
                    try {
                        // Logged under a fixed heartbeat event name, guarded and reported through
                        // a_2 like the app-event case.
                        logger.b.a(bundle, "fb_mobile_login_heartbeat")
                    } catch (e: Throwable) {
                        a_2.a(w_2::class.java, e)
                    }
                }
            }
        }
    }
}
