/*
 * Several unrelated callbacks share one class, and each callback reads the single untyped holder
 * field as the type it needs. Which constructor built the instance decides which methods work, and
 * calling any other method fails with ClassCastException. onComplete fills an open-source-licenses
 * activity with its layout and license text. push, pop and removeRoute use the holder as a list or
 * a set. logEvent forwards analytics to a connector, and accept sends a payment-data request to a
 * wallet service over a one-way binder call. readCachedSettings parses the Crashlytics settings
 * file that one constructor stores.
 */
package app.tasks2

import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.os.Bundle
import android.os.Parcel
import android.os.RemoteException
import android.util.Log
import android.widget.ScrollView
import android.widget.TextView

import androidx.compose.ui.platform.c1_2

import com.google.firebase.analytics.connector.AnalyticsConnector
import com.google.android.gms.tasks.Task
import eventbridge.AnalyticsEventReceiver
import okhttp3.Route
import licensesupport.ResourceLoader
import licensesupport.RestoreScrollRunnable
import com.google.android.gms.common.api.internal.RemoteCall
import state.SharedState
import com.google.firebase.crashlytics.internal.persistence.FileStore
import store.Store
import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.TaskCompletionSource
import wallet.PaymentDataCallbacks
import wallet.ParcelHelper
import wallet.WalletClient
import wallet.WalletService
import walletmodel.PaymentRequest

import com.app.tgtg.R
import com.google.android.gms.common.api.Status
import com.google.android.gms.oss.licenses.OssLicensesActivity

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.ArrayDeque
import java.util.jar.JarFile

import org.json.JSONObject

/**
 * Every method casts holder with no check, so an instance must only be used with the methods that
 * match how it was constructed.
 */
class CompositeHandler : OnCompleteListener<Any?>, RemoteCall<Any?, Any?>, AnalyticsEventReceiver {

    /**
     * The field is set only by the constructors. For kind 9 it stays null, so getStore returns
     * null and the other casting methods throw.
     */
    @JvmField
    var holder: Any? = null

    constructor(holder: Any?) {
        this.holder = holder
    }

    constructor(state: SharedState) {
        this.holder = state
    }

    /**
     * Only a file handle for the settings JSON is stored here. readCachedSettings later opens and
     * parses it.
     */
    constructor(fileStore: FileStore) {
        this.holder = fileStore.getCommonFile("com.crashlytics.settings.json")
    }

    /**
     * Example: kind 1 gives an ArrayList for push and pop, and kind 12 gives a LinkedHashSet for
     * removeRoute. Kind 12 with push would throw, because a LinkedHashSet is not an ArrayList.
     * Kind 2 gives the Store returned by getStore. Kind 9 leaves holder null, and any other number
     * gives an ArrayDeque.
     */
    constructor(kind: Int) {
        when (kind) {
            1 -> this.holder = ArrayList<Any?>()
            2 -> this.holder = Store()
            9 -> {}
            12 -> this.holder = LinkedHashSet<Any?>()
            else -> this.holder = ArrayDeque<Any?>()
        }
    }

    /**
     * The holder must be an OssLicensesActivity. The method stops early once the activity is
     * destroyed or finishing, so nothing is inflated into a screen that is going away.
     */
    override fun onComplete(task: Task<Any?>) {
        val ac = this.holder as OssLicensesActivity
        if (ac.isDestroyed) return
        if (ac.isFinishing) return

        val packageName = ac.packageName
        // If task r succeeded, its result is used as the package to load resources from; otherwise
        // the activity's own package is used.
        val resourcePackage = if (ac.r.isSuccessful) {
            ac.r.result as String?
        } else {
            packageName
        }

        // t is read three times below. Its first part is cast to Resources and its second to the
        // package name, and both are used for each identifier lookup.
        ac.t = ResourceLoader.load(ac, resourcePackage)

        val layoutInflater = ac.layoutInflater
        val layoutSource = ac.t
        val resources = layoutSource.first as Resources
        val xml: XmlResourceParser = resources.getXml(
            resources.getIdentifier(
                "libraries_social_licenses_license_activity",
                "layout",
                layoutSource.second as String?
            )
        )
        // The layout must be set before the findViewById calls that follow, or they would not find
        // the scroll view and text view.
        ac.setContentView(layoutInflater.inflate(xml, null, false))

        val scrollSource = ac.t
        ac.n =
            ac.findViewById<ScrollView>(
                (scrollSource.first as Resources)
                    .getIdentifier(
                        "license_activity_scrollview",
                        "id",
                        scrollSource.second as String?
                    )
            )

        val textSource = ac.t
        ac.o =
            ac.findViewById<TextView>(
                (textSource.first as Resources)
                    .getIdentifier(
                        "license_activity_textview", "id",
                        textSource.second as String?
                    )
            )

        // A successful q supplies the license text directly. Otherwise m keeps whatever value it
        // had, and that value is checked next.
        if (ac.q.isSuccessful) {
            ac.m = ac.q.result as String?
        }

        // The text is loaded from license l only when m is still null or empty. With an empty
        // path, k0 is given the length, offset and the name "third_party_licenses". With a
        // non-empty path, the entry is read from the jar at that path.
        if (ac.m.isNullOrEmpty()) {
            val license = ac.l
            val offset = license.offset

            val path = license.path

            val empty = path.isEmpty()

            val length = license.length

            ac.m = if (empty) {
                c1_2.k0(length, offset, ac, "third_party_licenses")
            } else {
                var result: String? = null

                var jarFile: JarFile? = null
                // jarFile is declared outside the try so the finally block can close it even when
                // reading fails. An IOException while opening or reading becomes a
                // RuntimeException. An IOException while closing is dropped.
                try {
                    val jar = JarFile(path)
                    jarFile = jar
                    val entry =
                        jar.getJarEntry("res/raw/third_party_licenses")

                    // A jar without this entry leaves result null, and the check below then
                    // throws.
                    if (entry != null) {
                        result = c1_2.l0(
                            jar.getInputStream(entry),
                            offset,
                            length
                        )
                    }
                } catch (e: IOException) {
                    throw RuntimeException("Failed to read license text.", e)
                } finally {
                    try {
                        jarFile?.close()
                    } catch (ignored: IOException) {
                    }
                }

                // This throws when the entry is missing or when l0 returns null, and the message
                // names the jar path.
                if (result == null) {
                    throw RuntimeException(
                        path +
                            " does not contain res/raw/third_party_licenses"
                    )
                }
                result
            }
        }

        // Only null is replaced by the error string, so text that is empty but not null is shown
        // as it is.
        if (ac.m == null) {
            ac.m = ac.getString(R.string.license_content_error)
        }
        ac.o.setText(ac.m)
        // When p is 0, no RestoreScrollRunnable is posted. Otherwise it is posted to the scroll
        // view's queue, so it runs after the text set above.
        if (ac.p == 0) return
        ac.n.post(RestoreScrollRunnable(ac))
    }

    fun push(`object`: Any?) {
        (holder as ArrayList<Any?>).add(`object`)
    }

    /**
     * The last element is removed, so push and pop work as a stack. Popping an empty list calls
     * removeAt(-1) and throws IndexOutOfBoundsException.
     */
    fun pop(): Any? {
        return (holder as ArrayList<Any?>).removeAt((holder as ArrayList<Any?>).size - 1)
    }

    /**
     * Removals lock on this instance. Removing a route that is not in the set has no effect.
     */
    @Synchronized
    fun removeRoute(route: Route) {
        (holder as MutableSet<Any?>).remove(route)
    }

    /**
     * The bundle is forwarded unchanged, with origin "clx" and event name "_ae".
     */
    override fun logEvent(parameters: Bundle) {
        (holder as AnalyticsConnector).logEvent("clx", "_ae", parameters)
    }

    /**
     * The holder must be the PaymentRequest, object1 the WalletClient, and object2 the
     * TaskCompletionSource that monitor wraps.
     */
    override fun accept(object1: Any, object2: Any) {
        val callback = this.holder as PaymentRequest
        val client = object1 as WalletClient
        val completion = object2 as TaskCompletionSource<Any?>

        // The client's service extras are changed in place to set the auto-resolvable flag before
        // they are written into the parcel.
        val bundle: Bundle = client.getServiceExtras()
        bundle.putBoolean(
            "com.google.android.gms.wallet.EXTRA_USING_AUTO_RESOLVABLE_RESULT",
            true
        )

        val monitor = PaymentDataCallbacks(completion)
        try {
            val service = client.getService() as WalletService
            // The parcel is written in this order: the interface token, the request, the extras
            // bundle, then the monitor binder. Transaction 19 has flag 1 (one-way) and a null
            // reply, so transact returns without a result. The parcel is recycled even if transact
            // throws.
            val _parcel = Parcel.obtain()
            _parcel.writeInterfaceToken(service.descriptor)
            ParcelHelper.writeParcelable(_parcel, callback)
            ParcelHelper.writeParcelable(_parcel, bundle)
            _parcel.writeStrongBinder(monitor)
            try {
                service.remote.transact(19, _parcel, null, 1)
            } finally {
                _parcel.recycle()
            }
        } catch (e: RemoteException) {
            Log.e(
                "WalletClientImpl", "RemoteException getting payment data",
                e
            )

            // Completes monitor with an internal-error status and no data, so the waiting task still finishes.
            val status = Status.RESULT_INTERNAL_ERROR
            monitor.onResult(status, null)
        }
    }

    /**
     * The holder must be the File from the FileStore constructor. The result is the parsed JSON.
     * It is null when the file does not exist, or when reading or parsing throws, and in that case
     * the error is logged. The stream is passed to closeOrLog on every path.
     */
    fun readCachedSettings(): JSONObject? {
        var fis: FileInputStream? = null
        try {
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
            }
            try {
                val settingsFile: File = this.holder as File
                if (settingsFile.exists()) {
                    fis = FileInputStream(settingsFile)
                    var settingsJsonString: String = CommonUtils.streamToString(fis)
                    return JSONObject(settingsJsonString)
                } else {
                    if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                        Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
                    }
                }
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
            }
            return null
        } finally {
            CommonUtils.closeOrLog(
                fis,
                "Error while closing settings cache file."
            )
        }
    }

    /**
     * The holder is returned as a nullable Store, so a kind-9 instance gives null and any
     * non-Store holder throws.
     */
    fun getStore(): Store? {
        return holder as Store?
    }
}
