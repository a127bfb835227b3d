/*
 * Blocks its thread in transactionCoroutine, which gives this thread's dispatcher to the
 * continuation and then waits until the job ends.
 */
package app.callbacks

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.ContinuationInterceptor

class RoomTransactionRunnable(val continuation: CancellableContinuation<ContinuationInterceptor>, val database: Job) : Runnable {
    override fun run() {
        runBlocking {
            transactionCoroutine(continuation, database)
        }
    }
}
