/*
 * Calls the list view's onFilterChanged with 0L unless the replaced range starts at index 0 or
 * spans four items.
 */
package app.browse.filter

import com.app.tgtg.activities.main.fragments.browse.ui.filter.FilterListView

internal class FilterListChangeHandler(val listView: FilterListView) : (Int, Int) -> Unit {

    override fun invoke(replaceFrom: Int, replaceCount: Int) {
        if (replaceFrom == 0 || replaceCount == 4) return
        listView.onFilterChanged?.invoke(0L)
    }
}
