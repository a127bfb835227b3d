/*
 * Calls cancelSearch on the parent fragment, which must be a DiscoverFragment.
 */
package app.discover3


class OpenSearchFromParentAction(private val fragment: SearchFragment) : Function0<Unit> {
    override fun invoke() {
        (this.fragment.parentFragment as DiscoverFragment).cancelSearch()
    }
}
