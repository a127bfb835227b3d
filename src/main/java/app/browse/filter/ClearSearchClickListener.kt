/*
 * Clears the search field and hides its clear button when the clear control is clicked.
 */
package app.browse.filter

import android.view.View
import app.binding.SearchFilterBinding

internal class ClearSearchClickListener(val binding: SearchFilterBinding) : (View) -> Unit {

    override fun invoke(view: View) = with(binding) {
        searchText.setText("")
        clearSearchButton.visibility = View.GONE
    }
}
