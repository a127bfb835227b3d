/*
 * Reloads the Discover content on the fragment each time it is invoked.
 */
package app.discover3

class CollapseLambda(private val fragment: DiscoverFragment) : Function1<Unit, Unit> {
    override fun invoke(unit: Unit) {
        fragment.reloadDiscover()
    }
}
