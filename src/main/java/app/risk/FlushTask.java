/*
 * Runs one of two jobs chosen by type: 0 delegates to ScheduledWork.execute, and any other value
 * clears the app event queue's pending flush handle and, unless flushing is explicit-only, flushes
 * with reason TIMER. The second job runs inside a CrashShieldHandler guard, so failures are
 * reported to the handler rather than thrown.
 */
package app.risk;

import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.appevents.FlushReason;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import java.lang.reflect.Field;

public final class FlushTask implements Runnable {
    public final int type;

    public FlushTask(int type) {
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ScheduledWork.execute();
                return;
            default:
                {
                    AppEventQueue queue = AppEventQueue.INSTANCE;
                    if (!CrashShieldHandler.isObjectCrashing(AppEventQueue.class)) {
                        try {
                            // Clearing the pending handle first lets a later flush be scheduled
                            // again, even when this run does not flush.
                            // The queue's pending handle is private in the library.
                            Field scheduledFlush = AppEventQueue.class.getDeclaredField("scheduledFuture");
                            scheduledFlush.setAccessible(true);
                            scheduledFlush.set(null, null);
                            AppEventsLogger.Companion logger = AppEventsLogger.Companion;
                            // Under EXPLICIT_ONLY the timer run only clears the handle and leaves
                            // queued events for an explicit flush.
                            if (AppEventsLogger.Companion.getFlushBehavior() != AppEventsLogger.FlushBehavior.EXPLICIT_ONLY) {
                                AppEventQueue.flush(FlushReason.TIMER);
                            }
                        } catch (Throwable e) {
                            // Also catches a missing private field name, which skips the flush.
                            CrashShieldHandler.handleThrowable(e, AppEventQueue.class);
                        }
                    }
                    return;
                }
        }
    }
}
