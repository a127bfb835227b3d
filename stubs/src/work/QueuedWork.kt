// Stands in for a library's queued work item whose processing androidx.activity.g kind 1 and
// app.tasks2.DispatchRunnable post (its owner is not known from the app): runs the work it holds.
package work

class QueuedWork(private val work: Runnable) {
    companion object {
        @JvmStatic
        fun process(queued: QueuedWork) = queued.work.run()
    }
}
