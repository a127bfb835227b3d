/*
 * Loads all discover buckets for every BucketKind on the IO dispatcher and picks the ITEM bucket
 * shown as FAVORITES, returning null when the response has none.
 */
package app.auth2

import app.input.FavoritesListener
import com.app.tgtg.activities.tabdiscover.model.buckets.BucketKind
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Suspending function to load favorite bucket data.
suspend fun loadFavoriteBucket(
    repository: ItemRepository,
    callback: FavoritesListener?
): DiscoverBucket? {
    val supportedBuckets = BucketKind.values().map { it.bucket }.toMutableList()
    return withContext(Dispatchers.IO) {
        // Passing null sends isOnlyAvailableFavorites as false, and loadBuckets still reports
        // favorites availability to the callback.
        loadBuckets(repository, callback, null, supportedBuckets)
    }.discoverBuckets.find { it.bucketType == BucketKind.ITEM.name && it.displayType == "FAVORITES" }
}

/** loadFavoriteBucket as a block for withContext. */
class LoadFavoriteBucketCoroutine(
    private val repository: ItemRepository,
    private val callback: FavoritesListener?
) : suspend (CoroutineScope) -> DiscoverBucket? {
    /**
     * The scope argument is ignored, and invoking the object just calls loadFavoriteBucket.
     */
    override suspend fun invoke(scope: CoroutineScope): DiscoverBucket? = loadFavoriteBucket(repository, callback)
}
