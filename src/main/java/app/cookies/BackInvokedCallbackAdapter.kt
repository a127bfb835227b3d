/*
 * Routes the system back gesture to the host fragment's opt-out-and-dismiss path.
 */
package app.cookies

import android.window.OnBackInvokedCallback

class BackInvokedCallbackAdapter(private val fragment: CookiesDialogFragment) : OnBackInvokedCallback {
    override fun onBackInvoked() {
        fragment.optOutAndDismiss()
    }
}
