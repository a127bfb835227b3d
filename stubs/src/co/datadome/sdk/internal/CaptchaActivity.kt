// Stands in for the DataDome SDK (not served): the captcha screen. It shows the page at "captcha_url"
// and, when closed, broadcasts co.datadome.sdk.CAPTCHA_RESULT with the cookie it was given.
package co.datadome.sdk.internal

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class CaptchaActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val web = WebView(this)
        setContentView(web)
        intent.getStringExtra("captcha_url")?.let { web.loadUrl(it) }
    }

    override fun finish() {
        val result = Intent("co.datadome.sdk.CAPTCHA_RESULT")
        result.putExtra("cookie", intent.getStringExtra("cookie"))
        LocalBroadcastManager.getInstance(this).sendBroadcast(result)
        super.finish()
    }
}
