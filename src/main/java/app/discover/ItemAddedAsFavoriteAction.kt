/*
 * Saves a favorite toggle for one discover item through the view model's repository and stores the
 * result as feedback state. When a stored preference flag says favorites changed, it loads the
 * favorite bucket on the IO dispatcher and pushes it into the view model's bucket and state, then
 * resets the flag. It tracks an analytics action when the item ends up favorited. Cancellation is
 * rethrown, and any other error is dropped, which leaves earlier state writes in place.
 */
package app.discover

import app.analytics.AnalyticsEvent
import com.app.tgtg.activities.tabdiscover.DiscoverViewModel
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import com.app.tgtg.model.remote.item.response.Item
import discoverlist.DiscoverItem
import app.input.FavoritesListener
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.prefs.PrefsStore
import app.auth2.LoadFavoriteBucketCoroutine

class ItemAddedAsFavoriteAction(private val viewModel: DiscoverViewModel,
                                private val item: DiscoverItem, private val source: FavoritesListener?) {
    suspend operator fun invoke() {
        try {
            viewModel.apply {
                // The item must also be an Item for this cast; if it is not, the exception is
                // caught by the catch-all below.
                feedbackState.value = itemRepository.setFavorite(item as Item)
                val favoritesChanged = PrefsStore.appsettings.getBoolean("hasFavoritesChanged", false)
                // Only reload the favorite bucket if favorites changed.
                val favoriteBucket: DiscoverBucket? = if (favoritesChanged) {
                    withContext(Dispatchers.IO, LoadFavoriteBucketCoroutine(itemRepository, source))
                } else null
                // The flag is cleared after the reload, so one change triggers one reload.
                if (favoritesChanged) PrefsStore.hasFavoritesChanged = false

                // Update favorites data and then set liveData.
                favoriteBucket?.let {
                    favoritesBucket?.items = it.items
                    favoritesBucketState.value = it
                }

                if ((item as Item).favorite) {
                    eventTracker.trackAction(
                        AnalyticsEvent.ACTION_ADD_TO_FAVORITES,
                        "Source", "Discover")
                }
            }

        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation still propagates instead of being swallowed by
            // the catch-all below.
            throw e
        } catch (ignored: Throwable) {
        }
    }
}
