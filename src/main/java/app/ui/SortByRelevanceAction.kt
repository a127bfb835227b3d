/*
 * Click handler that switches the sort sheet's option to relevance.
 */
package app.ui

import android.view.View
import app.model.SortOption

class SortByRelevanceAction(val owner: SortBottomSheet) : (View) -> Unit {
    override fun invoke(clickedView: View) {
        owner.changeSort(SortOption.RELEVANCE)
    }
}
