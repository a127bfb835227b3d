/*
 * Holds a target, a kind and an extra value from construction and reads them as different types in
 * each callback. onResult continues a Braintree 3D Secure verification for a checkout fragment,
 * and onSuccess hands a list to r1_2.d. apply either runs SQL with bind arguments or checks
 * whether a transport context has stored events. onComplete puts a downloaded rule file on a model
 * task handler and runs that handler's post-execute action.
 */
package app.callbacks

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.widget.Toast
import androidx.arch.core.util.Function
import app.messaging.r1_2
import com.braintreepayments.api.ThreeDSecureRequest
import com.braintreepayments.api.ThreeDSecureResult
import com.braintreepayments.api.ThreeDSecureResultCallback
import app.ui.callbacks2.CheckoutFragment
import com.google.android.gms.tasks.OnSuccessListener
import com.braintreepayments.api.ThreeDSecureClient
import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.Model
import com.facebook.appevents.ml.ModelManager
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import sqlite.Database
import java.io.File

class QueryCallback(val target: Any?, val kind: Int, val extra: Any?) :
    Function<Any?, Any?>,
    OnSuccessListener<Any?>,
    ThreeDSecureResultCallback,
    FileDownloadTask.Callback {
    override fun onResult(result: ThreeDSecureResult?, error: Exception?) {
        val checkoutFragment = target as CheckoutFragment
        val payload = extra as ThreeDSecureRequest
        // An error only shows a toast. A non-null result is still continued even when an error
        // came with it.
        if (error != null) Toast.makeText(
            checkoutFragment.requireContext(),
            error.message,
            Toast.LENGTH_SHORT
        ).show()
        if (result != null) {
            val client = checkoutFragment.braintreeClient
            // With no Braintree client the result is dropped without notice.
            if (client != null) {
                // The fragment keeps no 3D Secure client: one over its Braintree client hands the
                // outcome to the fragment's 3D Secure handler.
                ThreeDSecureClient(client).continuePerformVerification(checkoutFragment.requireActivity(), payload, result) { r, e -> checkoutFragment.handleThreeDSecureResult(r, e) }
            }
        }
    }

    override fun onSuccess(value: Any?) {
        val arrayList = extra as List<*>
        // value is cast to Void?, so anything but null throws ClassCastException.
        r1_2.d(target as Context, arrayList, value as Void?)
    }

    override fun apply(input: Any?): Any? {
        when (kind) {
            // Kind 0 reads target as SQL and extra as its bind arguments; every other kind checks
            // for events.
            0 -> {
                val sql = target as String

                val bindArgs = extra as Array<Any?>
                (input as Database).execSQL(sql, bindArgs)
                return null
            }

            else -> {
                val store = target as SQLiteEventStore
                val eventContext = extra as TransportContext
                val database = input as SQLiteDatabase
                // The store's context lookup and database are private in the library.
                val contextId = SQLiteEventStore::class.java.getDeclaredMethod("getTransportContextId", SQLiteDatabase::class.java, TransportContext::class.java)
                    .apply { isAccessible = true }.invoke(store, database, eventContext) as Long?
                if (contextId == null) {
                    // When no id is found for the context, the answer is false and the events
                    // table is not queried.
                    return false
                }
                // The events query runs on the store's own database from getDb, not on the
                // database passed in as input.
                val db = SQLiteEventStore::class.java.getDeclaredMethod("getDb").apply { isAccessible = true }.invoke(store) as SQLiteDatabase
                // LIMIT 1 stops at the first match, so the result is true as soon as one event row
                // has this context id.
                val cursor = db.rawQuery(
                    "SELECT 1 FROM events WHERE context_id = ? LIMIT 1",
                    arrayOf(contextId.toString())
                )
                // finally closes the cursor on both the return and an exception.
                try {
                    return cursor.moveToNext()
                } finally {
                    cursor.close()
                }
            }
        }
    }

    override fun onComplete(file: File) {
        val worker = target as ModelManager.TaskHandler
        val source = extra as Model
        // Both fields are set before the post-execute action runs. If that private field holds
        // null, nothing runs.
        worker.model = source
        worker.ruleFile = file
        // The handler's post-execute action is private in the library.
        val onReady: Runnable? = ModelManager.TaskHandler::class.java.getDeclaredField("onPostExecute").apply { isAccessible = true }.get(worker) as Runnable?
        onReady?.run()
    }

}
