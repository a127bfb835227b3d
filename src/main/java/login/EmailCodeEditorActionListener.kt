/*
 * Submits the typed email code when the keyboard's Done action fires, showing the loading view
 * first.
 */
package login

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.app.tgtg.activities.login.email.EmailCodeAccessActivity
import com.google.android.material.textfield.TextInputEditText

class EmailCodeEditorActionListener(
    private val activity: EmailCodeAccessActivity,
    private val editText: TextInputEditText
) : TextView.OnEditorActionListener {
    override fun onEditorAction(textView: TextView?, i: Int, keyEvent: KeyEvent?): Boolean {
        // Other actions return false so the default handling still runs; returning true on Done
        // consumes the event.
        if (i != EditorInfo.IME_ACTION_DONE) {
            return false
        }
        activity.binding!!.loadingView.visibility = View.VISIBLE
        activity.viewModel().submitEmailCode(editText.text.toString())
        return true
    }
}
