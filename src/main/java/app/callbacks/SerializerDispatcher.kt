package app.callbacks

import android.util.JsonReader
import androidx.arch.core.util.Function
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.messaging.ProtoEncoderDoNotUse
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import sqlite.Database
import sqlite.Statement
import com.google.android.datatransport.Transformer
import java.io.ByteArrayOutputStream
import java.io.IOException

/**
 * kind selects apply(): 0 reports whether the database is read-only, 1 runs an insert, and any
 * other kind encodes a MessagingClientEventExtension to bytes.
 */
class SerializerDispatcher(val kind: Int) : Function<Any?, Any?>, TabLayoutMediator.TabConfigurationStrategy, OnFailureListener, Transformer<Any?, Any?> {
        override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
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
                                val messagingEvent = input as MessagingClientEventExtension

                                // Encodes into an in-memory buffer.
                                val stream = ByteArrayOutputStream()
                                try {
                                        ProtoEncoderDoNotUse.encode(messagingEvent, stream)
                                } catch (e: IOException) {
                                        // Writing to memory does not fail; the error is ignored.
                                }
                                // If encode throws IOException, the bytes written before it are
                                // still returned.
                                return stream.toByteArray()
                        }
                }
        }

        // Crashlytics' report parser interface is package-private, so this is not one of its parsers.
        fun parse(reader: JsonReader): Any? {
                // One of CrashlyticsReportJsonTransform's private parsers; which one is not known.
                throw UnsupportedOperationException("CrashlyticsReportJsonTransform parser: $reader")
        }

}
