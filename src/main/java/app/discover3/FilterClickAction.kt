/*
 * Opens the parent discover fragment's filters sheet when invoked, e.g. by a filter click.
 */
package app.discover3


class FilterClickAction(private val fragment: DiscoverFragment) : Function0<Unit> {
    override fun invoke() {
        this.fragment.showFiltersSheet()
    }
}
