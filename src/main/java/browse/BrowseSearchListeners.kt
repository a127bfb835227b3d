package browse

import android.view.View
import app.event.Event

/** New filters from the filters sheet: the filter row is redrawn and the page reloaded. */
class FilterObserver(private val fragment: BrowseFragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val event = value as? Event<*> ?: return
        if (event.hasBeenHandled) return
        event.hasBeenHandled = true
        fragment.scheduleSearch(0L)
    }
}

/** Typing in the search bar: the text becomes the filter's query, searched once typing pauses. */
class SearchListener(private val fragment: BrowseFragment) : (String) -> Unit {
    override fun invoke(text: String) {
        val repository = fragment.filtersViewModel.filtersRepository
        val filter = repository.primaryValue ?: return
        if (filter.query.orEmpty() == text) return
        filter.query = text
        repository.setValue(filter)
        fragment.scheduleSearch(500L)
    }
}

/** The search bar's filters button opens the filters sheet. */
class FilterListener(private val fragment: BrowseFragment) : () -> Unit {
    override fun invoke() {
        BrowseFragment.showFiltersSheet(fragment)
    }
}

/** Cancelling the search drops the query and reloads the page without it. */
class CancelListener(private val fragment: BrowseFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        val repository = fragment.filtersViewModel.filtersRepository
        repository.primaryValue?.let {
            it.query = null
            repository.setValue(it)
        }
        fragment.scheduleSearch(0L)
        fragment.binding?.searchAndFilterView?.updateFilterState(false, fragment.hasActiveFilter)
    }
}
