/*
 * Keeps two copies of the search filter, both read from PrefsStore when created; setValue updates
 * both and saves the filter.
 */
package app.settings

import app.model.SearchFilter
import app.prefs.PrefsStore

class StateHolder {
    var primaryValue: SearchFilter? = PrefsStore.filter
    var secondaryValue: SearchFilter? = PrefsStore.filter

    fun setValue(newValue: SearchFilter) {
        primaryValue = newValue
        PrefsStore.saveFilter(newValue)
        secondaryValue = newValue
    }
}
