/*
 * Shows the clear search button after any edit that leaves text in the field and hides it when the
 * field is empty; a null Editable changes nothing.
 */
package app.browse.filter

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.binding.SearchFilterBinding

internal class SearchTextWatcher(val binding: SearchFilterBinding) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        s?.let {
            binding.clearSearchButton.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }
}
