/*
 * Callback that passes each received SearchFilter to the fragment's collection-day options update.
 */
package app.filters

import app.model.SearchFilter

class FilterStateBinder(private val f: FiltersFragment) : (SearchFilter) -> Unit {
    override fun invoke(data: SearchFilter) {
        f.updateCollectionDayOptions(data)
    }
}
