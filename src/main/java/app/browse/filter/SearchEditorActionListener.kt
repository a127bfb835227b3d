/*
 * Handles the keyboard Done action on the search field by passing the view to its onUpdate
 * callback and then collapsing it.
 */
package app.browse.filter

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.binding.SearchFilterBinding

internal class SearchEditorActionListener(
    val binding: SearchFilterBinding,
    val view: SearchFilterView,
) : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView?, i: Int, keyEvent: KeyEvent?): Boolean {
        if (i == EditorInfo.IME_ACTION_DONE) {
            @Suppress("unused")
            val searchTerm = binding.searchText.text.toString()
            this.view.onUpdate(this.view)
            this.view.expanded = false
        }
        // Returning false leaves the event unconsumed, so the editor's default handling still
        // runs.
        return false
    }
}
