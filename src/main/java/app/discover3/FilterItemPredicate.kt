/*
 * Predicate matching only SearchAndFilterCardView instances; null and any other type give false.
 */
package app.discover3

import app.discover2.SearchAndFilterCardView

internal class FilterItemPredicate : Function1<Any?, Boolean> {

    override operator fun invoke(p1: Any?): Boolean {
        return p1 is SearchAndFilterCardView
    }
}
