/*
 * Editor action listener shared by two input forms: kind 0 targets an ActionBinding's primary
 * view, and any other kind targets an InputDialogBinding's confirm button.
 */
package app.voucher.ui

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import app.binding.ActionBinding
import app.binding.InputDialogBinding

/** Clicks the bound button when the enter key is released or the keyboard "Done" action arrives; always consumes the action. */
class EditorActionClickListener(val kind: Int, val target: Any) : TextView.OnEditorActionListener {
    override fun onEditorAction(
        v: TextView?,
        actionId: Int,
        event: KeyEvent?,
    ): Boolean {
        // The target is cast according to kind, so a mismatched pair throws ClassCastException on
        // the first editor action.
        return if (kind == 0) {
            val binding = target as ActionBinding
            // Checking ACTION_UP means a hardware enter key fires one click, not one for key down
            // and another for key up.
            if ((event != null && event.action == KeyEvent.ACTION_UP && event.keyCode == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                (binding.primaryView as Button).performClick()
            }
            true
        } else {
            val binding = target as InputDialogBinding
            if ((event != null && event.action == KeyEvent.ACTION_UP && event.keyCode == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                binding.confirmButton.performClick()
            }
            true
        }
    }
}
