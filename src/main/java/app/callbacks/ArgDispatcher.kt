/*
 * Acts as several unrelated callbacks at once. The kind given at construction matters only to
 * apply: kind 1 runs a statement's executeUpdateDelete and returns its result, and any other kind
 * reads the first column of a cursor's next row as a long. The other methods ignore kind. Failures
 * go to r1_2.f, activity results are dropped, extract builds an installer name, parse builds a
 * Crashlytics file payload from JSON, and onCompleted sends a cloudbridge settings request when
 * its feature is enabled. The only state is kind.
 */
package app.callbacks

import android.content.Context
import android.database.Cursor
import android.util.Base64
import android.util.JsonReader
import androidx.activity.result.ActivityResultCallback
import androidx.arch.core.util.Function
import app.messaging.r1_2
import com.facebook.GraphResponse
import com.facebook.appevents.cloudbridge.AppEventsCAPIManager
import com.google.android.gms.tasks.OnFailureListener
import org.json.JSONException
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport.FilesPayload.File as FilePayload
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.LoggingBehavior
import com.facebook.FacebookSdk
import com.facebook.internal.FeatureManager
import com.facebook.internal.Logger
import sqlite.Statement
import com.google.firebase.platforminfo.LibraryVersionComponent

// The transport store's function and Crashlytics' parser interface are private in the served
// libraries, and the error reporter's callback is not known: apply and parse serve none of them.
class ArgDispatcher(val kind: Int) :
        Function<Any?, Any?>,
        OnFailureListener,
        ActivityResultCallback<Any?>,
        FeatureManager.Callback,
        LibraryVersionComponent.VersionExtractor<Context> {

        override fun onFailure(exception: Exception) {
                r1_2.f(exception)
        }

        override fun onActivityResult(result: Any?) {
                // The result is not used.
        }

        /**
         * Returns the installer package name made safe as FirebaseCommonRegistrar does (spaces and slashes
         * become underscores).
         * Returns an empty string when the platform reports no installer.
         */
        override fun extract(context: Context): String {
                val packageManager = context.packageManager
                val installerPackageName = packageManager.getInstallerPackageName(context.packageName)
                // Each space and each slash becomes an underscore and every other character is
                // kept, so "a b/c" becomes "a_b_c".
                val installerPackage =
                        if (installerPackageName != null) installerPackageName.replace(' ', '_').replace('/', '_') else ""
                return installerPackage
        }

        override fun apply(input: Any?): Any? {
                // Every kind other than 1, including 0 and negative values, takes the cursor
                // branch.
                when (kind) {
                        1 -> {
                                // An input of the wrong type for the kind throws
                                // ClassCastException, so kind 1 must always be paired with a
                                // Statement.
                                val statement = input as Statement
                                return statement.executeUpdateDelete()
                        }

                        else -> {
                                val cursor = input as Cursor
                                // Only the next row is read. If the cursor is empty or already
                                // past its last row, the result is 0L, the same as a stored zero.
                                // The cursor is not closed here, so whoever passed it in must
                                // close it.
                                return if (cursor.moveToNext()) cursor.getLong(0) else 0L
                        }
                }
        }

        /**
         * Reads one JSON object and skips fields other than filename and contents; a field seen
         * twice keeps its last value. An object holding only contents ends with
         * IllegalStateException "Missing required properties: filename".
         */
        fun parse(reader: JsonReader): Any? {
                reader.beginObject()
                var filename: String? = null
                var contents: ByteArray? = null
                while (reader.hasNext()) {
                        when (reader.nextName()) {
                                "filename" -> {
                                        filename = reader.nextString()
                                        if (filename == null) {
                                                throw NullPointerException("Null filename")
                                        }
                                }

                                "contents" -> {
                                        // The text is Base64-decoded with flag 2, and malformed
                                        // Base64 makes Base64.decode throw
                                        // IllegalArgumentException.
                                        contents = Base64.decode(reader.nextString(), 2)
                                        if (contents == null) {
                                                throw NullPointerException("Null contents")
                                        }
                                }

                                else -> reader.skipValue()
                        }
                }
                // endObject must follow the loop so the reader is left just past this object for
                // the caller's next read.
                reader.endObject()
                // Each missing name gets a leading space, so with both missing the message ends in
                // ": filename contents" after the colon.
                var missing =
                        if (filename ==
                                null
                        ) " filename" else ""
                if (contents == null) {
                        missing = missing + " contents"
                }
                if (missing.isNotEmpty()) {
                        throw IllegalStateException("Missing required properties:$missing")
                } else {
                        // The two !! cannot fail here, because both values were checked against
                        // null just above.
                        val filePayload = FilePayload.builder().setFilename(filename!!).setContents(contents!!).build()
                        return filePayload
                }
        }

        /**
         * FeatureManager calls this with the feature's state, and false does nothing. On true, an
         * asynchronous GET goes to the app's cloudbridge_settings Graph path, and its response is
         * passed by reflection to AppEventsCAPIManager's private handler.
         */
        override fun onCompleted(enabled: Boolean) {
                if (enabled) {
                        // The canonical name serves as the log tag, and both casts to String below
                        // rely on it being non-null.
                        val str: String? = AppEventsCAPIManager::class.java.canonicalName
                        val behavior: LoggingBehavior = LoggingBehavior.APP_EVENTS
                        try {
                                // The manager's settings-response handler, private in the library.
                                val callback = GraphRequest.Callback { response -> AppEventsCAPIManager::class.java.getDeclaredMethod("enable\$lambda-0", GraphResponse::class.java)
                                        .apply { isAccessible = true }.invoke(null, response) }
                                // The request has no access token and no parameters, and the path
                                // uses whatever application ID FacebookSdk holds at this moment.
                                val request = GraphRequest(
                                        null,
                                        "${FacebookSdk.getApplicationId()}/cloudbridge_settings",
                                        null,
                                        HttpMethod.GET,
                                        callback,
                                        null
                                )
                                Logger.log(
                                        behavior,
                                        str as String,
                                        " \n\nCreating Graph Request: \n=============" +
                                                "\n%s\n\n ",
                                        request
                                )
                                // executeAsync returns at once and the callback runs when the
                                // response arrives. A missing private handler therefore throws
                                // NoSuchMethodException at that later point, outside this try.
                                request.executeAsync()
                        } catch (e: JSONException) {
                                // Only JSONException is caught here; any other exception from
                                // building or sending the request goes up to FeatureManager's
                                // caller.
                                Logger.log(
                                        behavior,
                                        str as String,
                                        " \n\nGraph Request Exception: \n=============\n%s\n\n ",
                                        e.stackTraceToString()
                                )
                        }
                }
        }
}
