package app.callbacks

import android.util.JsonReader
import androidx.arch.core.util.Function
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.d_2
import com.google.firebase.messaging.r_2
import crash.ReportJsonTransform
import events.MessagingEvent
import sqlite.Database
import sqlite.Statement
import transforms.PayloadTransformer
import java.io.ByteArrayOutputStream
import java.io.IOException

/**
 * kind selects apply(): 0 reports whether the database is read-only, 1 runs an insert, and any
 * other kind encodes a MessagingEvent to bytes.
 */
class SerializerDispatcher(val kind: Int) : Function<Any?, Any?>, d_2.b_2, OnFailureListener, ReportJsonTransform.ObjectParser, PayloadTransformer {
        override fun d(tab: TabLayout.g) {
                // Tabs need no extra setup.
        }

        override fun onFailure(exception: Exception) {
                // Failures are ignored.
        }

        override fun apply(input: Any?): Any? {
                when (kind) {
                        0 -> {
                                val database = input as Database
                                return database.isReadOnly()
                        }

                        1 -> {
                                val statement = input as Statement
                                return statement.executeInsert()
                        }

                        else -> {
                                val messagingEvent = input as MessagingEvent

                                // Encodes into an in-memory buffer.
                                val encoder = r_2.a
                                val stream = ByteArrayOutputStream()
                                try {
                                        encoder.encode(messagingEvent, stream)
                                } catch (e: IOException) {
                                        // Writing to memory does not fail; the error is ignored.
                                }
                                // If encode throws IOException, the bytes written before it are
                                // still returned.
                                return stream.toByteArray()
                        }
                }
        }

        override fun parse(reader: JsonReader): Any? {
                return ReportJsonTransform.parseItem(reader)
        }

}
