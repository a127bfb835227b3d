/*
 * Forwards each back press to a lambda, passing this callback itself.
 */
package androidx.activity

class BackPressForwarder(val handler: (OnBackPressedCallback) -> Unit, enabled: Boolean) : OnBackPressedCallback(enabled) { override fun handleOnBackPressed() {
        handler(this)
    } }
