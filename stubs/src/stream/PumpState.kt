// Stands in for a library's work pump whose passes androidx.core.app.PumpPass and
// app.tasks2.DispatchRunnable post (its owner is not known from the app): the executor a pass runs
// on, and the pass itself.
package stream

import java.util.concurrent.Executor

class PumpState(val executor: Executor, private val pass: Runnable) {
    fun pump() = pass.run()
}
