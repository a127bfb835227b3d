/*
 * Stores new search text as the filter query, then rebuilds the bucket list.
 */
package app.discover3


class SearchTextChangeAction(private val fragment: DiscoverFragment) : Function1<String, Unit> {
    override fun invoke(searchText: String) {
        // When primaryValue is null, the query is not stored, but the rebuild still runs.
        fragment.discoverViewModel.filtersRepository.primaryValue?.query = searchText
        DiscoverFragment.onBucketListReady(fragment)
    }
}
