package app.discover3

import kotlin.jvm.functions.Function0

class FilterClickAction(private val fragment: DiscoverFragment) : Function0<Unit> {
    /**
     * Bound as the search view's filter listener when the search card attaches.
     */
    override fun invoke() {
        this.fragment.showFiltersSheet()
    }
}
