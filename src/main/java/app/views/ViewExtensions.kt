/*
 * View helpers: taps go through ViewExtensions.setClickListener, and typing reports each finished
 * edit to a callback.
 */
package app.views

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import extensions.ViewExtensions

fun View.onClick(action: (View) -> Unit) = ViewExtensions.setClickListener(this, action)

/** Calls [action] with the text after every change. */
fun TextView.onTextChanged(action: (Editable) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        // TextWatcher requires these two callbacks; only afterTextChanged forwards the text.
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: Editable) = action(s)
    })
}
