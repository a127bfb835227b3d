/*
 * A WebView subclass that turns on DOM storage, JavaScript, file access and wide-viewport overview
 * layout at construction, and installs a CustomWebViewClient built with this view. The companion's
 * showSupportDialog builds a confirmation popup with a support phone number, using the activity
 * that the caller stored on the view.
 */
package com.app.tgtg.customview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import com.app.tgtg.R
import app.ui.ConfirmPopupBuilder
import app.ui.CustomWebViewClient
import app.ui.WebViewLoadingCallback

@SuppressLint("SetJavaScriptEnabled")
class WebView(context: Context?, attrs: AttributeSet?) : android.webkit.WebView(context!!, attrs) {
  var progressView: TGTGLoadingView? = null
  var activity: Activity? = null

  init {
    with(settings) {
      domStorageEnabled = true
      javaScriptEnabled = true
      allowFileAccess = true
      loadWithOverviewMode = true
      useWideViewPort = true
    }
    webViewClient = CustomWebViewClient(this)
  }

  fun setLoadingCallback(webViewLoadingCallback: WebViewLoadingCallback) {
    // The callback is accepted but not used.
  }

  companion object {
      @JvmStatic
      fun showSupportDialog(webView: WebView, phone: String) {
          ConfirmPopupBuilder(webView.activity)
              .apply {
                  setTitle(R.string.mystore_support_popup_header)
                  // The phone number is inserted into the string's format placeholder.
                  description = webView.resources.getString(R.string.mystore_support_popup_content).format(phone)
                  coverRes = R.drawable.ic_call_24px
                  // The popup is built only when an activity has been set and is not finishing.
                  if (webView.activity != null && webView.activity?.isFinishing == false)
                      build()
              }
      }
  }
}
