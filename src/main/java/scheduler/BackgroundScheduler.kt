package scheduler

import disposable.Disposable
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * Runs delayed work on one shared background thread.
 */
class BackgroundScheduler private constructor(private val executor: ScheduledExecutorService) {

    /** Runs task after the delay unless the returned Disposable is disposed first. */
    fun scheduleDelayed(task: Runnable, delay: Long, unit: TimeUnit): Disposable {
        val future = executor.schedule(task, delay, unit)
        return Disposable { future.cancel(false) }
    }

    companion object {
        private val instance by lazy {
            BackgroundScheduler(Executors.newSingleThreadScheduledExecutor { runnable ->
                Thread(runnable, "background-scheduler").apply { isDaemon = true }
            })
        }

        @JvmStatic
        fun get(): BackgroundScheduler = instance
    }
}
