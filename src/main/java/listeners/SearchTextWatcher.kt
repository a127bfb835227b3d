/*
 * Hands the field's text to the callback once each edit has been applied, while the before and
 * during notifications do nothing.
 */
package listeners

import android.text.Editable
import android.text.TextWatcher
import app.util.Callback

/** Hands the text to callback after every edit. */
class SearchTextWatcher(val callback: Callback<Editable>) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) = callback.accept(s)
}
