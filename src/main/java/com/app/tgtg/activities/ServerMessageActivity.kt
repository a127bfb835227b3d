package com.app.tgtg.activities

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import activity.BaseHiltActivity
import app.prefs.PrefsStore
import app.settings.AppSettingsManager
import com.app.tgtg.customview.WebView

/**
 * Shows the message the server sets for app start (its page at MESSAGE_URL). A blocking message
 * (BLOCK_APP) holds the app: back does nothing. Otherwise back closes it and the message counts as
 * seen, so it is not shown again.
 */
class ServerMessageActivity : BaseHiltActivity() {

    lateinit var webView: WebView
    var blockApp = false
    var messageUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        messageUrl = intent.getStringExtra("MESSAGE_URL")
        blockApp = intent.getBooleanExtra("BLOCK_APP", false)

        val container = FrameLayout(this)
        webView = WebView(this, null)
        webView.activity = this
        container.addView(webView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        setContentView(container)

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!blockApp) {
                    markSeen()
                    finish()
                }
            }
        })

        messageUrl?.let { webView.loadUrl(it) }
    }

    private fun markSeen() {
        PrefsStore.appsettings.edit().putString("lastSeenServerMessageUrl", messageUrl).apply()
        AppSettingsManager.instance.hasNewOpenMessage = false
    }
}
