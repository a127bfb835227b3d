/*
 * Empties the bound search text field and hides the clear button. The clicked view passed to
 * invoke is ignored.
 */
package app.ui

import android.view.View
import app.binding.SearchFilterBinding
import com.app.tgtg.customview.SearchAndFilterView

class ClearSearchAction(
    private val searchView : SearchAndFilterView,
    private val binding: SearchFilterBinding,
) : (View) -> Unit {
    override fun invoke(view: View) {
        binding.searchText.setText("")
        binding.clearSearchButton.visibility = View.GONE
    }
}
