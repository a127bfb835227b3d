// Stands in for Room's CoroutinesRoom.execute (DbCoroutines, app.prefs.r_2): runs a DAO callable off the
// caller's thread, on the database's executor, and resumes with its result.
package coroutines

import android.os.CancellationSignal
import app.callbacks.DatabaseState
import database.Transactions
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.util.concurrent.Callable
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

object DbCoroutines {
    @JvmStatic
    suspend fun <R> execute(database: DatabaseState, callable: Callable<R>): R {
        if (inTransaction(database)) return callable.call()
        // Unlike Room's execute, there is no inTransaction flag choosing the transaction
        // dispatcher: calls outside a transaction go to the query executor.
        return withContext(database.queryExecutor.asCoroutineDispatcher()) { callable.call() }
    }

    private suspend fun inTransaction(database: DatabaseState): Boolean =
        coroutineContext[Transactions.Element]?.database === database

    @JvmStatic
    suspend fun <R> executeCancellable(database: DatabaseState, signal: CancellationSignal, callable: Callable<R>): R =
        if (inTransaction(database)) callable.call() else suspendCancellableCoroutine { cont ->
            cont.invokeOnCancellation { signal.cancel() }
            database.queryExecutor.execute {
                try {
                    cont.resume(callable.call())
                } catch (t: Throwable) {
                    cont.resumeWithException(t)
                }
            }
        }
}
