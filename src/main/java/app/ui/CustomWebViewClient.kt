/*
 * Drives a custom WebView: it shows the view's progress indicator while a page loads and hides it
 * when the page finishes, and it intercepts every navigation. Phone links open the dialer when the
 * device has telephony; otherwise a support dialog gets the number. Every other URL is loaded into
 * the same view. The request-based and the older string-based override paths apply the same rules.
 */
package app.ui

import android.annotation.TargetApi
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import com.app.tgtg.customview.WebView

class CustomWebViewClient(private val webView: WebView) : WebViewClient() {

    override fun onPageFinished(view: android.webkit.WebView, url: String) {
        val progressView = webView.progressView
        progressView?.visibility = View.GONE
        super.onPageFinished(view, url)
    }

    override fun onPageStarted(view: android.webkit.WebView, url: String, favIcon: Bitmap?) {
        val progressView = webView.progressView
        progressView?.visibility = View.VISIBLE
        super.onPageStarted(view, url, favIcon)
    }

    @TargetApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(view: android.webkit.WebView, request: WebResourceRequest): Boolean {
        val url = request.url
        val uriString = url.toString()
        if (uriString.startsWith("tel:")) {
            // Without telephony there is no dialer, so the text after the four-character tel:
            // prefix goes to the dialog, e.g. tel:5551234 gives 5551234.
            if (!webView.context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                WebView.showSupportDialog(webView, uriString.substring(4))
            } else {
                webView.activity!!.startActivity(Intent(Intent.ACTION_DIAL, url))
                view.reload()
            }
            // Returning true in both branches means the WebView never handles a URL by itself, so
            // loading is always done explicitly here.
            return true
        } else {
            view.loadUrl(url.toString())
            return true
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onReceivedError(view: android.webkit.WebView, req: WebResourceRequest, err: WebResourceError) {
    }

    override fun onReceivedError(view: android.webkit.WebView, errorCode: Int, description: String, failingUrl: String) {
    }

    override fun shouldOverrideUrlLoading(view: android.webkit.WebView, url: String): Boolean {
        if (url.startsWith("tel:")) {
            if (!webView.context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                WebView.showSupportDialog(webView, url.substring(4))
            } else {
                // This is the same handling as the request-based overload, with the string parsed
                // into a Uri for the dial intent.
                webView.activity!!.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(url)))
                view.reload()
            }
            return true
        } else {
            view.loadUrl(url)
            return true
        }
    }
}
