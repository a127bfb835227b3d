/*
 * Passes a non-null bucket's display type, filler type and items to the fragment's favorites
 * helper; a null bucket or helper does nothing.
 */
package app.discover3

import com.app.tgtg.model.remote.discover.response.DiscoverBucket

class BucketLambda(private val fragment: DiscoverFragment) : Function1<DiscoverBucket?, Unit> {
    override fun invoke(bucket: DiscoverBucket?) {
        bucket?.let { fragment.favoritesHelper?.showItems(it.displayType, it.fillerType, it.items) }
    }
}
