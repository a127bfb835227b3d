/*
 * Sends the back key to the fragment's opt-out path once per press and consumes it; other keys
 * return false.
 */
package app.cookies

import android.content.DialogInterface
import android.view.KeyEvent

class DialogBackKeyListener(private val fragment: CookiesDialogFragment) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // ACTION_DOWN is swallowed, and the other action or a null event triggers opt-out.
                if (event?.action != KeyEvent.ACTION_DOWN) {
                    fragment.optOutAndDismiss()
                }
                true
            }
            else -> {
                false
            }
        }
    }
}
