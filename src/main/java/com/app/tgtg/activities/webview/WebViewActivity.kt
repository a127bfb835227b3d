/*
 * Reads a title resource and a URL from the launching intent, builds the screen in code (a toolbar
 * row above a frame holding the web view with a centred loading view over it), then loads the URL.
 * The toolbar button and the system back key reach the same dispatcher callback, so both step back
 * through the page history before finishing.
 */
package com.app.tgtg.activities.webview

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import activity.BaseHiltActivity
import com.app.tgtg.R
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
        // An absent extra reads as 0, so setTitle is skipped and the activity keeps the title it
        // already has.
        val titleRes = intent.getIntExtra(EXTRA_TITLE, 0)
        if (titleRes != 0) {
            setTitle(titleRes)
        }

        // The theme has no action bar: a toolbar row with back and the page's title sits on top.
        val toolbar = LinearLayout(this).apply {
            id = R.id.toolbar
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        val back = ImageButton(this).apply {
            id = R.id.ivToolbarBack
            setImageResource(R.drawable.system_icon_chevron_right_primary_30)
            // The chevron points right; turned 180 degrees it reads as a back arrow.
            rotation = 180f
            setBackgroundColor(Color.TRANSPARENT)
            setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        }
        toolbar.addView(back)
        toolbar.addView(TextView(this).apply {
            id = R.id.tvToolbarTitle
            // Reads title after the setTitle call above, so the label shows the caller's string.
            text = title
        })

        val container = FrameLayout(this)
        webView = WebView(this, null)
        webView.activity = this
        container.addView(webView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val progress = TGTGLoadingView(this, null)
        // Added after the web view, so the FrameLayout draws it on top of the page.
        container.addView(progress, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        webView.progressView = progress
        val screen = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        screen.addView(toolbar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Zero height with weight 1 gives the frame all the height left under the toolbar.
        screen.addView(container, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(screen)

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (webView.canGoBack()) {
                    webView.goBack()
                } else {
                    finish()
                }
            }
        })

        // Without a URL extra, nothing is loaded.
        intent.getStringExtra(EXTRA_URL)?.let { webView.loadUrl(it) }
    }

    companion object {
        const val EXTRA_TAG = "WEBVIEW_TAG"
        const val EXTRA_URL = "WEBVIEW_URL"
        const val EXTRA_TITLE = "WEBVIEW_TITLE"
        const val EXTRA_MANUFACTURER = "WEBVIEW_MANUFACTURER"
    }
}
