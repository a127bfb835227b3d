/*
 * Cancels the wrapped job on any invocation, whatever the error or null.
 */
package app.callbacks

import kotlinx.coroutines.Job

class ErrorHandlerLambda(val continuation: Job) : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        continuation.cancel(null)
    }
}
