package app.callbacks

import android.content.Context
import android.database.Cursor
import android.os.Build
import android.util.JsonReader
import androidx.arch.core.util.Function
import com.app.tgtg.R
import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import com.google.android.gms.tasks.OnFailureListener
import com.facebook.appevents.iap.InAppPurchaseManager
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.internal.FeatureManager
import sqlite.Database
import java.util.concurrent.atomic.AtomicBoolean
import app.auth3.NetworkUtils as InputValidator
import com.google.firebase.platforminfo.LibraryVersionComponent

// The transport store's function, Crashlytics' parser and a TextInputLayout listener interface this class
// also stood for are private in the served libraries or not known; apply and parse serve none of them.
/**
 * kind selects apply(): 0 reports the WAL state, 2 validates an email, and 4 always throws. Any
 * other kind checks a cursor for rows.
 */
class ConfigCallback(val kind: Int) : Function<Any?, Any?>, OnFailureListener, FeatureManager.Callback, LibraryVersionComponent.VersionExtractor<Context> {
    override fun apply(input: Any?): Any? {
        return when (kind) {
            0 -> {
                val database = input as Database
                database.isWriteAheadLoggingEnabled()
            }
            2 -> {
                val email = input as String
                // Returns the string resource id of the error message, or -1 when the email is
                // valid.
                if (InputValidator.isInvalidEmail(email)) R.string.privacy_request_data_error_enter_valid_email else -1

            }
            4 -> {
                // Never returns. The input becomes the cause of the thrown exception.
                throw SynchronizationException("Timed out while trying to open db.", input as Throwable)
            }
            else -> {
                val cursor = input as Cursor
                // Only reads the row count. The cursor is neither moved nor closed.
                cursor.count > 0
            }
        }
    }

    override fun onFailure(exception: Exception) {
        // Failures are ignored.
    }

    fun parse(reader: JsonReader): Any? {
        // One of CrashlyticsReportJsonTransform's private parsers; which one is not known.
        throw UnsupportedOperationException("CrashlyticsReportJsonTransform parser: $reader")
    }

    /**
     * The first match wins: tv, then watch, then auto and embedded. Auto is checked only on API
     * 23+ and embedded only on API 26+. Anything else gives "".
     */
    override fun extract(context: Context): String {
        val sdk = Build.VERSION.SDK_INT
        val packageManager = context.packageManager
        return if (packageManager.hasSystemFeature("android.hardware.type.television")) "tv"
        else if (packageManager.hasSystemFeature("android.hardware.type.watch")) "watch"
        else if (sdk >= 23 && packageManager.hasSystemFeature("android.hardware.type.automotive")) "auto"
        else if (sdk >= 26 && packageManager.hasSystemFeature("android.hardware.type.embedded")) "embedded"
        else ""
    }

    /**
     * Does nothing when disabled or when CrashShieldHandler reports the monitor as crashing. The
     * enabled flag is set before start, and any throwable from either step goes to
     * CrashShieldHandler.
     */
    override fun onCompleted(enabled: Boolean) {
        if (enabled) {
            if (!CrashShieldHandler.isObjectCrashing(InAppPurchaseManager::class.java)) {
                try {
                    // The monitor's enabled flag is private in the library.
                    (InAppPurchaseManager::class.java.getDeclaredField("enabled").apply { isAccessible = true }.get(null) as AtomicBoolean).set(true)
                    InAppPurchaseManager.startTracking()
                } catch (th: Throwable) {
                    CrashShieldHandler.handleThrowable(th, InAppPurchaseManager::class.java)
                }
            }
        }
    }

}
