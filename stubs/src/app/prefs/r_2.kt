// Stands in for Room's CoroutinesRoom under its short name: h(db, signal, callable) reads, j(db, callable) writes.
package app.prefs

import android.os.CancellationSignal
import app.callbacks.DatabaseState
import coroutines.DbCoroutines
import java.util.concurrent.Callable

object r_2 {
    @JvmStatic
    suspend fun <R> h(database: DatabaseState, signal: CancellationSignal, callable: Callable<R>): R =
        DbCoroutines.executeCancellable(database, signal, callable)

    @JvmStatic
    suspend fun <R> j(database: DatabaseState, callable: Callable<R>): R = DbCoroutines.execute(database, callable)
}
