package app.callbacks

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume

// Hands this thread's dispatcher to the waiting caller and blocks the thread until the job ends.
suspend fun transactionCoroutine(continuation: CancellableContinuation<ContinuationInterceptor>, database: Job) {
    // Resume must come before join. The caller only receives the dispatcher here, so joining first
    // would make it wait until the job had already ended.
    continuation.resume(coroutineContext[ContinuationInterceptor]!!)
    database.join()
}
