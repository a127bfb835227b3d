/*
 * Singleton predicate that is true only for SearchAndFilterCardView, used to pick the search card
 * among list children.
 */
package app.discover3

import android.view.View
import app.discover2.SearchAndFilterCardView

object IsSearchCardPredicate: Function1<View, Boolean> {
    override fun invoke(view: View): Boolean {
        return view is SearchAndFilterCardView
    }
}
