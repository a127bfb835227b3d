/*
 * Opens the filters sheet on the parent fragment, which must be a DiscoverFragment.
 */
package app.discover3


class OpenFiltersFromParentAction(private val fragment: SearchFragment) : Function0<Unit> {
    override fun invoke() {
        (this.fragment.parentFragment as DiscoverFragment).showFiltersSheet()
    }
}
