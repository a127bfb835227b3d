/*
 * Fetches every discover bucket for the given supported bucket kinds, retrying once after a token
 * refresh when the first call fails with a 401, then tells the listener whether the favorites
 * bucket has anything in stock. The request is built from the repository's location, the current
 * user and the discover request constants, and on retry it is rebuilt, so location and user are
 * read again. The listener is reached only after a successful response.
 */
package app.auth2

import app.auth3.NetworkUtils
import app.auth3.TokenUtil
import app.input.FavoritesListener
import extensions.ViewExtensions
import com.app.tgtg.model.remote.discover.request.DiscoverAllBucketsRequest
import com.app.tgtg.model.remote.discover.request.DiscoverRequestConstants
import com.app.tgtg.model.remote.discover.request.SupportedBucket
import com.app.tgtg.model.remote.discover.response.DiscoverAllBucketsResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Suspending function to load buckets.
suspend fun loadBuckets(
    repository: ItemRepository,
    callback: FavoritesListener?,
    onlyAvailableFavorites: Boolean?,
    supportedBuckets: List<SupportedBucket>
): DiscoverAllBucketsResponse {
    // The token is checked before the try, so anything thrown here skips the retry path and goes
    // straight to the caller.
    TokenUtil.validateToken()

    return try {
        val locationData = repository.locationManager.getLatLngInfo()
        val timezoneOffset = NetworkUtils.getTimeZoneOffset()
        val userId = repository.currentUser.getUser().userId
        val experimentType = DiscoverRequestConstants.EXPERIMENT.value.toString()
        val isDebugMode = DiscoverRequestConstants.DEBUG_MODE.value.toString().toBoolean()

        // A null onlyAvailableFavorites is sent as false, the same as an explicit false.
        val buckets =
            DiscoverAllBucketsRequest(
                locationData,
                timezoneOffset,
                supportedBuckets,
                userId,
                experimentType,
                isOnlyAvailableFavorites = onlyAvailableFavorites == true,
                debugMode = isDebugMode
            )

        repository.meApi.discoverAllBuckets(buckets)
    } catch (e: Exception) {
        if (ViewExtensions.isHttpError(401, e)) {
            // There is only one retry: if refreshToken returns false the original exception is
            // rethrown, and an exception from the retried call is not caught.
            if (TokenUtil.refreshToken()) {
                // retry the API call
                val locationData = repository.locationManager.getLatLngInfo()
                val timezoneOffset = NetworkUtils.getTimeZoneOffset()
                val userId = repository.currentUser.getUser().userId
                val experimentType = DiscoverRequestConstants.EXPERIMENT.value.toString()
                val isDebugMode = DiscoverRequestConstants.DEBUG_MODE.value.toString().toBoolean()
                val buckets =
                    DiscoverAllBucketsRequest(
                        locationData,
                        timezoneOffset,
                        supportedBuckets,
                        userId,
                        experimentType,
                        isOnlyAvailableFavorites = onlyAvailableFavorites == true,
                        debugMode = isDebugMode
                    )

                repository.meApi.discoverAllBuckets(buckets)
            } else {
                throw e
            }
        } else {
            throw e
        }
    }.also { response ->
        val favoritesBucket = response.discoverBuckets.find { bucket ->
            bucket.displayType == "FAVORITES"
        }
        // check if there are any available favorite items or not.
        val availableFavoritesItems = favoritesBucket?.items?.any { it.itemsAvailable > 0 } ?: false
        // Availability is false when there is no FAVORITES bucket, its items are null or every
        // item has zero available; the callback runs on the main dispatcher and the response is
        // returned only after it finishes.
        withContext(Dispatchers.Main) {
            callback?.onFavoritesAvailabilityChanged(availableFavoritesItems)
        }
    }
}
