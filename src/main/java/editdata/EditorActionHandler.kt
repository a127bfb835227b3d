/*
 * Editor-action listener that submits the form when Enter is released or the keyboard's Done
 * action fires.
 */
package editdata

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity

class EditorActionHandler(private val activity: EditDataActivity) :
    TextView.OnEditorActionListener {

  override fun onEditorAction(view: TextView, i: Int, event: KeyEvent?): Boolean {
    if ((event != null &&
        event.action == KeyEvent.ACTION_UP &&
        event.keyCode == KeyEvent.KEYCODE_ENTER) || i == EditorInfo.IME_ACTION_DONE) {
      activity.onSubmit()
    }
    // Every action is consumed, even ones that do not submit; Enter key-down is ignored, so one
    // press submits only once.
    return true
  }
}
