/*
 * Requests the bucket's first page of up to PAGE_LIMIT items and reports the result through the
 * view model's empty, bucket, error and loading live data.
 */
package browse

import com.app.tgtg.activities.tabdiscover.browsebuckets.BrowseBucketViewModel
import com.app.tgtg.model.remote.discover.request.BucketFillerType
import com.app.tgtg.model.remote.discover.request.SingleBucketPaging

/** Loads every item of the view model's bucket (discover/v1/bucket) into its live data. */
suspend fun loadFillerBucket(viewModel: BrowseBucketViewModel) {
    try {
        val response = viewModel.itemRepository.loadSingleBucket(
            SingleBucketPaging(0, viewModel.PAGE_LIMIT),
            BucketFillerType(viewModel.fillerType)
        )
        // Null items count as empty, too.
        viewModel.mutableEmpty.postValue(response.bucket.items.isNullOrEmpty())
        viewModel.mutableBucket.postValue(response.bucket)
    } catch (e: Exception) {
        // On any failure, only the error flag is posted; empty and bucket keep their last values.
        viewModel.mutableError.postValue(true)
    } finally {
        // Runs on success and failure alike, so loading always ends.
        viewModel.mutableLoading.postValue(false)
    }
}
