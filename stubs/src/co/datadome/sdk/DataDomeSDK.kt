// Stands in for the DataDome SDK (not served): its event kinds (a_2), each making an event for a source,
// and the client state its captcha task reads (context, listener, cookie, back behaviour, result receiver).
package co.datadome.sdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import java.lang.ref.WeakReference

class DataDomeSDK(context: Context, var listener: DataDomeSDKListener? = null) {
    val contextRef = WeakReference(context)
    var backBehaviour = BackBehaviour.GO_BACKGROUND
    var receiver: BroadcastReceiver? = null
    private var cookie = ""
    private val events = mutableListOf<DataDomeEvent>()

    fun cookie(): String = cookie

    fun logEvent(event: DataDomeEvent) {
        events.add(event)
    }

    enum class BackBehaviour { BLOCKED, GO_BACKGROUND, GO_BACK }

    enum class a_2(val code: Int, val message: String) {
        NULL_CONTEXT(504, "Empty application context.");

        fun a(source: String): DataDomeEvent = DataDomeEvent(code, message, source)
    }

    /** Keeps the cookie the captcha screen broadcasts when it closes. */
    inner class CaptchaResultReceiver(val listener: DataDomeSDKListener?) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            intent.getStringExtra("cookie")?.let { cookie = it }
        }
    }
}
