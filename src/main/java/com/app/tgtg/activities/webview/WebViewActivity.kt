package com.app.tgtg.activities.webview

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import activity.BaseHiltActivity
import com.app.tgtg.customview.TGTGLoadingView
import com.app.tgtg.customview.WebView

/**
 * Shows one web page (terms, privacy, blog, allergens…) in the app's web view, titled with the
 * string the caller names. Back goes back in the page's history first.
 */
class WebViewActivity : BaseHiltActivity() {

    lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val titleRes = intent.getIntExtra(EXTRA_TITLE, 0)
        if (titleRes != 0) {
            setTitle(titleRes)
        }

        val container = FrameLayout(this)
        webView = WebView(this, null)
        webView.activity = this
        container.addView(webView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val progress = TGTGLoadingView(this, null)
        container.addView(progress, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        webView.progressView = progress
        setContentView(container)

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (webView.canGoBack()) {
                    webView.goBack()
                } else {
                    finish()
                }
            }
        })

        intent.getStringExtra(EXTRA_URL)?.let { webView.loadUrl(it) }
    }

    companion object {
        const val EXTRA_TAG = "WEBVIEW_TAG"
        const val EXTRA_URL = "WEBVIEW_URL"
        const val EXTRA_TITLE = "WEBVIEW_TITLE"
        const val EXTRA_MANUFACTURER = "WEBVIEW_MANUFACTURER"
    }
}
