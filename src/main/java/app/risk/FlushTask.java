package app.risk;

import java.util.concurrent.ScheduledThreadPoolExecutor;

import crash.CrashGuard;
import events.EventLogger;
import events.EventQueue;
import events.FlushBehavior;
import events.FlushReason;

/**
 * Type 0 runs scheduled work; any other value performs the timer flush of the event queue.
 */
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
                    String tag = EventQueue.TAG;
                    if (!CrashGuard.isCrashing(EventQueue.class)) {
                        try {
                            // Clearing the pending handle first lets a later flush be scheduled
                            // again, even when this run does not flush.
                            EventQueue.scheduledFlush = null;
                            ScheduledThreadPoolExecutor executor = EventLogger.executor;
                            // Under EXPLICIT_ONLY, timer flushes are skipped and events wait for
                            // an explicit flush.
                            if (EventLogger.Config.getFlushBehavior() != FlushBehavior.EXPLICIT_ONLY) {
                                EventQueue.flush(FlushReason.TIMER);
                            }
                        } catch (Throwable e) {
                            CrashGuard.handle(EventQueue.class, e);
                        }
                    }
                    return;
                }
        }
    }
}
