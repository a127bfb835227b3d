/*
 * Restarts the search list by calling the fragment's resetList when invoked.
 */
package app.discover3


class SearchResultsRefreshAction(private val fragment: SearchFragment) :
    Function0<Unit> {
    override fun invoke() {
        fragment.resetList()
    }
}
