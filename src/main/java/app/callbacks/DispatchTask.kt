/*
 * Runs one deferred action chosen by an integer kind, using a target and an argument fixed at
 * construction, and run() casts both to the types that kind expects. Kind 1 opens the captcha
 * screen for a DataDome client and waits for its result. Kind 2 tells the user about a failed
 * request. Kind 3, and any other kind including the 4 set by the second constructor, call private
 * methods of the Facebook SDK by reflection. If a kind is paired with a target or argument of the
 * wrong type, run() fails with ClassCastException.
 */
package app.callbacks

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import co.datadome.sdk.DataDomeSDK
import co.datadome.sdk.internal.CaptchaActivity
import com.app.tgtg.R
import app.auth3.NetworkUtils
import co.datadome.sdk.DataDomeSDK as RiskClient
import com.facebook.appevents.codeless.ViewIndexer as IndexingScheduler
import com.facebook.GraphRequestBatch
import com.facebook.ProgressOutputStream
import retrofit2.HttpException
import java.util.ArrayList

/**
 * The fields never change after construction, so calling run() again repeats the same action.
 */
class DispatchTask : Runnable {
    @JvmField
    val kind: Int
    @JvmField
    val target: Any?
    @JvmField
    val arg: Any?

    constructor(target: Any?, kind: Int, arg: Any?) {
        this.kind = kind
        this.target = target
        this.arg = arg
    }

    /**
     * Kind 4 goes to the else branch of run(), where arg must be a String.
     */
    constructor(target: IndexingScheduler, arg: String?) {
        this.kind = 4
        this.arg = arg
        this.target = target
    }

    override fun run() {
        when (this.kind) {
            0 -> {
                this.target as ListDispatcher
                ArrayList<Any>(0)
                throw NullPointerException()
            }
            1 -> {
                val client = this.target as RiskClient
                val baseUrl = this.arg as String
                
                val context: Context? = client.contextRef.get()
                // If the client no longer has a context, nothing is launched. A set listener gets
                // error 504, and with no listener nothing is reported.
                if (context == null) {
                    client.listener?.let {
                        client.logEvent(DataDomeSDK.a_2.NULL_CONTEXT.a("sdk"))
                        it.onError(504, "Empty application context.")
                        Log.e("DataDome", "Unexpected null context passed to the SDK")
                    }
                } else {
                    val cookie = client.cookie()
                    // The encoded cookie is appended after "&", so baseUrl must already carry a
                    // query string. For example, "…/c?a=1" becomes "…/c?a=1&cid=<encoded cookie>".
                    val url = baseUrl + "&cid=" + Uri.encode(cookie)
                    
                    val intent = Intent().apply {
                        setClass(context, CaptchaActivity::class.java)
                        // NEW_TASK lets startActivity work from a context that is not an Activity.
                        // EXCLUDE_FROM_RECENTS keeps the captcha screen out of the recent-apps
                        // list.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                        putExtra("cookie", cookie)
                        putExtra("captcha_url", url)
                        putExtra("backBehaviour", client.backBehaviour)
                    }
                    
                    // Replace any earlier result receiver before opening the captcha screen
                    val intentFilter = IntentFilter("co.datadome.sdk.CAPTCHA_RESULT")
                    client.receiver?.let {
                        LocalBroadcastManager.getInstance(context).unregisterReceiver(it)
                    }
                    // The receiver is registered before startActivity, so it is already listening
                    // when the captcha screen broadcasts its result.
                    client.receiver = client.CaptchaResultReceiver(client.listener)
                    LocalBroadcastManager.getInstance(context).registerReceiver(client.receiver!!, intentFilter)
                    context.startActivity(intent)
                }
            }
            2 -> {
                val context = this.target as Context
                val e = this.arg as Throwable
                // An offline device always gets the connect message, whatever the exception. When
                // online, an HTTP 401 logs the user out with no toast. Any other error shows the
                // busy message and is logged.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    if (e is HttpException) {
                        if (e.code() == 401) {
                            NetworkUtils.forceLogout(context)
                        } else {
                            Toast.makeText(context, R.string.generic_error_servers_are_busy, Toast.LENGTH_SHORT).show()
                            NetworkUtils.logError(e)
                        }
                    } else {
                        Toast.makeText(context, R.string.generic_error_servers_are_busy, Toast.LENGTH_SHORT).show()
                        NetworkUtils.logError(e)
                    }
                } else {
                    Toast.makeText(context, R.string.generic_error_unable_to_connect_to_internet_please_try_again_later, Toast.LENGTH_SHORT).show()
                }
            }
            // The method is looked up by its exact name and parameter types on each run. invoke is
            // given null as the receiver because the method is static.
            3 -> {
                // ProgressOutputStream's batch-progress report body, private in facebook-core.
                ProgressOutputStream::class.java.getDeclaredMethod("reportBatchProgress\$lambda-0", GraphRequestBatch.Callback::class.java, ProgressOutputStream::class.java)
                    .apply { isAccessible = true }.invoke(null, this.target as GraphRequestBatch.Callback, this.arg as ProgressOutputStream)
            }
            else -> { // kind 4, posted by IndexingScheduler
                // ViewIndexer's send-to-server body, private in facebook-core.
                IndexingScheduler::class.java.getDeclaredMethod("sendToServer\$lambda-1", String::class.java, IndexingScheduler::class.java)
                    .apply { isAccessible = true }.invoke(null, this.arg as String, this.target as IndexingScheduler)
            }
        }
    }
}
