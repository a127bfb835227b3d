/*
 * Implements several unrelated callback interfaces over one untyped instance, and each callback
 * casts that instance to the type it needs, so only the callbacks matching the instance's real
 * type can work and the others fail with ClassCastException. The largest path reads a binary
 * tensor file, renames its tensors through Model's private key mapping, builds a Model
 * reflectively, and then loads or downloads one rule file per task handler. The other callbacks
 * forward to the instance: a task outcome into a TaskCompletionSource, a pair of arguments into a
 * two-argument function, or cursor rows into dropped-event records.
 */
package com.adyen.checkout.bcmc

import android.database.Cursor
import android.text.Editable
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.adyen.checkout.components.ui.view.AdyenTextInputEditText
import com.app.tgtg.model.remote.item.StoreInformation
import com.google.firebase.messaging.FirebaseMessaging
import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.MTensor
import com.facebook.appevents.ml.Model
import com.facebook.appevents.ml.ModelManager
import com.facebook.appevents.ml.Utils
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import app.callbacks.QueryCallback
import app.model.StoreAdapter
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.HashMap
import java.util.Objects
import java.util.function.BiConsumer
import org.json.JSONObject

// SQLiteEventStore.Function, which apply below implemented, is package-private in datatransport.
class BcmcCallbacks(private val instance: Any) :AdyenTextInputEditText.Listener,Continuation<Any?, Any?>,FileDownloadTask.Callback,
    OnSuccessListener<Any?>,BiConsumer<Any?, Any?>
{
    // AdyenTextInputEditText.Listener
    override fun onTextChanged(editable: Editable) {
        // The body of one of the library's two private BcmcView text listeners (b in the minified
        // build; which one is not known). The library registers its own listeners.
        throw UnsupportedOperationException("BcmcView.b: " + (instance as BcmcView))
    }

    /**
     * Receives the downloaded model file. Each stage below returns null on any problem, and a null
     * at any stage means no rule file is handled at all.
     */
    override fun onComplete(zoneMap: File) {
        // Unchecked cast: a non-List instance fails here, but the element type is only checked
        // when a handler is used.
        val slaves = instance as List<ModelManager.TaskHandler>

        // File layout: little-endian header length, JSON header of tensor shapes, then little-endian floats
        val tensors: HashMap<String, MTensor>? = run parse@{
            // When CrashShield marks Utils as crashing, parsing is skipped and the tensors stay
            // null.
            if (!CrashShieldHandler.isObjectCrashing(Utils::class.java)) {
                try {
                    val stream: InputStream = FileInputStream(zoneMap)
                    val available = stream.available()
                    val input = DataInputStream(stream)
                    val bytes = ByteArray(available)
                    input.readFully(bytes)
                    input.close()
                    // A file shorter than the 4-byte length prefix yields null.
                    if (available >= 4) {
                        val lengthBuffer = ByteBuffer.wrap(bytes, 0, 4)
                        lengthBuffer.order(ByteOrder.LITTLE_ENDIAN)
                        val headerLength = lengthBuffer.getInt()
                        // Tensor data starts right after the header, so a header length of 20 puts
                        // the first tensor at byte 24.
                        var offset = headerLength + 4
                        if (available >= offset) {
                            val headerText = String(bytes, 4, headerLength, Charsets.UTF_8)
                            val header = JSONObject(headerText)
                            val names = header.names()!!
                            val length = names.length()
                            val keys = arrayOfNulls<String>(length)
                            for (i in 0 until length) {
                                keys[i] = names.getString(i)
                            }
                            // Data blocks are read in sorted key order, so the file must store
                            // them in that order; keys "b" and "a" mean "a"'s block comes first.
                            if (length > 1) {
                                Arrays.sort(keys)
                            }
                            val map = HashMap<String, MTensor>()
                            for (key in keys) {
                                if (key == null) {
                                    continue
                                }
                                val shapeArray = header.getJSONArray(key)
                                val dimensions = shapeArray.length()
                                val shape = IntArray(dimensions)
                                // Count is the product of the dimensions: shape [2,3] gives 6
                                // floats, or 24 bytes, and an empty shape gives 1.
                                var count = 1
                                for (i in 0 until dimensions) {
                                    shape[i] = shapeArray.getInt(i)
                                    count *= shape[i]
                                }
                                val byteCount = count * 4
                                val end = offset + byteCount
                                // One tensor running past the end of the file discards every
                                // tensor, not just that one.
                                if (end > available) {
                                    return@parse null
                                }
                                val dataBuffer = ByteBuffer.wrap(bytes, offset, byteCount)
                                dataBuffer.order(ByteOrder.LITTLE_ENDIAN)
                                val tensor = MTensor(shape)
                                dataBuffer.asFloatBuffer().get(tensor.data, 0, count)
                                map[key] = tensor
                                // Moves to the next block so the next key reads the bytes that
                                // follow.
                                offset = end
                            }
                            return@parse map
                        }
                    }
                } catch (e: Exception) {
                    // An unreadable model file is treated as missing
                } catch (e: Throwable) {
                    // Throwables that are not Exceptions are reported to CrashShield instead of
                    // being ignored.
                    CrashShieldHandler.handleThrowable(e, Utils::class.java)
                }
            }
            null
        }

        val renamed: HashMap<String, MTensor>? = run rename@{
            if (tensors != null) {
                val result = HashMap<String, MTensor>()
                // Reads Model's static private mapping field; it is null when Model is marked as
                // crashing or the reflection throws.
                val mapping: Map<String, String>? = if (!CrashShieldHandler.isObjectCrashing(Model::class.java)) {
                    try {
                        // The model's private key mapping.
                        Model::class.java.getDeclaredField("mapping").apply { isAccessible = true }.get(null) as Map<String, String>?
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, Model::class.java)
                        null
                    }
                } else {
                    null
                }
                // Without a mapping the whole rename fails, even for names that would need no
                // change.
                if (mapping == null) return@rename null
                for ((name, tensor) in tensors) {
                    var key = name
                    // Names with no entry keep their name. If two names end up on the same key,
                    // the one iterated later overwrites the earlier one.
                    if (mapping.containsKey(name)) {
                        // A name mapped to null aborts the whole rename.
                        key = mapping[name] ?: return@rename null
                    }
                    result[key] = tensor
                }
                return@rename result
            }
            null
        }

        // Any Exception from the reflective constructor call, including one thrown inside the
        // constructor, leaves the model null.
        val model: Model? = if (renamed != null) {
            try {
                // If the tensors cannot build a Model, no rule files are loaded.
                // The model's private constructor.
                Model::class.java.getDeclaredConstructor(Map::class.java).apply { isAccessible = true }.newInstance(renamed)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }

        if (model != null) {
            for (zoneInfo in slaves) {
                // A useCase "x" with versionId 3 gives the file name "x_3_rule" in the ML
                // directory.
                val fileName = StringBuilder().append(zoneInfo.useCase).append('_').append(zoneInfo.versionId).append("_rule").toString()
                val checkpoint = QueryCallback(zoneInfo, 3, model)
                val file = File(Utils.getMlDir(), fileName)
                val ruleUrl = zoneInfo.ruleUri
                // Downloads only when a URL is given and the file is not yet on disk. The download
                // task is handed the callback, so continue avoids a second, direct call.
                if (ruleUrl != null && !file.exists()) {
                    FileDownloadTask(ruleUrl, file, checkpoint).execute()
                    continue
                }
                // An existing file, or a missing one with no URL, goes straight to the callback.
                checkpoint.onComplete(file)
            }
        }
    }

    /**
     * The instance must be a FirebaseMessaging. Its private method is looked up by name and by the
     * TopicsSubscriber parameter type, then invoked with p0.
     */
    override fun onSuccess(p0: Any?) {
        // The topics subscriber's success listener body, private in the library (its type is package-private).
        FirebaseMessaging::class.java.getDeclaredMethod("lambda\$new\$3", Class.forName("com.google.firebase.messaging.TopicsSubscriber"))
            .apply { isAccessible = true }.invoke(instance as FirebaseMessaging, p0)
    }

    override fun accept(first: Any?, second: Any?) {
        // Both the function and its arguments are cast without checks, so wrong types throw
        // ClassCastException before the call.
        val fields = (instance as Function2<StoreInformation, StoreAdapter, *>)
        val info: StoreInformation = first as StoreInformation
        val store: StoreAdapter = second as StoreAdapter
        fields.invoke(info, store)
    }

    /**
     * Copies the task's result or exception into the wrapped TaskCompletionSource, and returns
     * null as the continuation's own result.
     */
    override fun then(task: Task<Any?>): Any? {
        val me = instance as TaskCompletionSource<Any?>
        if (task.isSuccessful()) {
            me.setResult(task.getResult())
        } else {
            // A failed task that reports no exception throws NullPointerException here.
            val arg: Exception = task.getException()!!
            Objects.requireNonNull(arg)
            me.setException(arg)
        }
        return null
    }

    /**
     * The bare cast on the next line lets the compiler treat instance as a SQLiteEventStore, which
     * allows the record calls below.
     */
    fun apply(p1: Any?): Any? {
        (instance as SQLiteEventStore)
        val cursor = p1 as Cursor
        // Reads from the cursor's current position until it is exhausted and does not close the
        // cursor. Column 0 is read as an int and column 1 as a string, and each row is recorded as
        // dropped with reason MESSAGE_TOO_OLD.
        while (cursor.moveToNext()) {
            val id = cursor.getInt(0)
            val item = cursor.getString(1)
            instance.recordLogEventDropped(id.toLong(),LogEventDropped.Reason.MESSAGE_TOO_OLD,item)
        }
        return null
    }
}
