/*
 * Shows the clear-search button while the search text is non-empty and hides it with GONE when the
 * text is empty. A null Editable leaves the button unchanged, and the other callbacks do nothing.
 */
package app.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.binding.SearchFilterBinding

class VisibilityTextWatcher(val target: SearchFilterBinding) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        s?.let {
            target.clearSearchButton.visibility = if (s.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
