/*
 * Click handler that calls the search view's filter listener, or does nothing when none is set.
 */
package app.ui

import android.view.View
import com.app.tgtg.customview.SearchAndFilterView

class SearchFilterClickAction(val view: SearchAndFilterView) : (View) -> Unit {
    override fun invoke(clickedView: View) {
        view.onFilterListener?.invoke()
    }
}
