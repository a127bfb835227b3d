/*
 * Kotlin shorthands for views: two names for the same click delegation, and a watcher that reports
 * the whole text after each edit.
 */
package ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import extensions.ViewExtensions

fun View.setClickListener(action: (View) -> Unit) = ViewExtensions.setClickListener(this, action)

fun View.setClickHandler(action: (View) -> Unit) = ViewExtensions.setClickListener(this, action)

/** Calls [action] with the field's text after every change. */
fun EditText.setTextChangedListener(action: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        // A null Editable is reported as an empty string; the other two watcher calls do nothing.
        override fun afterTextChanged(s: Editable?) = action(s?.toString().orEmpty())
    })
}
