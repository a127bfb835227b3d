/*
 * Loads one page of the favorites bucket on the IO dispatcher and publishes it through the view
 * model's live data. Items become list entries, the title becomes a message, and loading flags
 * wrap the request.
 */
package app.favorites

import kotlinx.coroutines.Dispatchers
import logging.Logger
import app.auth3.NetworkUtils
import app.event.Event
import app.adapter.DataItem
import com.app.tgtg.activities.main.fragments.favorites.FragmentFavoritesViewModel
import com.app.tgtg.model.remote.discover.request.BucketFillerType
import com.app.tgtg.model.remote.discover.request.SingleBucketPaging
import kotlinx.coroutines.withContext

suspend fun fetchListItems(viewModel: FragmentFavoritesViewModel, page: Int) {
    viewModel.loadingLiveData.postValue(true)
    val filler = BucketFillerType("Favorites")
    val paging = SingleBucketPaging(page, viewModel.maxItems)
    val response = withContext(Dispatchers.IO) {
        viewModel.itemRepository.loadSingleBucket(paging, filler)
    }
    val bucket = response.bucket
    Logger.d("bucket:   $bucket")
    // isLoading becomes true for a short page (7 items with maxItems 10) or when currentPage
    // exceeds pageSize.
    bucket.items?.let { items ->
        viewModel.isLoading =
            items.size < viewModel.maxItems || viewModel.currentPage > viewModel.pageSize
        // Only the first page sets the refreshing flag, true when any item passes isEligible.
        if (viewModel.currentPage == 0) {
            viewModel.refreshingLiveData.postValue(
                items.isNotEmpty() && items.any { NetworkUtils.isEligible(it) }
            )
        }
        viewModel.itemsLiveData.postValue(Event(items.map { DataItem(it, 1) }))
    }
    bucket.title?.let {
        viewModel.messageLiveData.postValue(it)
    }
    viewModel.hasMore = false
    viewModel.loadingLiveData.postValue(false)
}
