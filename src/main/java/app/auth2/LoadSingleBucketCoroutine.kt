/*
 * Requests one discover bucket page for the current location and user with the given paging and
 * filler type. The token is validated before the try, and a 401 failure triggers one token refresh
 * followed by a single retry with a request rebuilt from a freshly read location and user id. Any
 * other failure, a failed refresh or a failing retry reaches the caller.
 */
package app.auth2

import app.auth3.TokenUtil
import extensions.ViewExtensions
import com.app.tgtg.model.remote.discover.request.BucketFillerType
import com.app.tgtg.model.remote.discover.request.DiscoverSingleBucketRequest
import com.app.tgtg.model.remote.discover.request.SingleBucketPaging
import com.app.tgtg.model.remote.discover.response.DiscoverSingleBucketResponse

//  Suspending function to load a single bucket.
suspend fun loadSingleBucket(
    repository: ItemRepository,
    paging: SingleBucketPaging,
    experimentType: BucketFillerType
): DiscoverSingleBucketResponse {
    TokenUtil.validateToken()

    return try {
        val locationData = repository.locationManager.getLatLngInfo()
        val userId = repository.currentUser.getUser().userId
        // The second argument is null here, in both the first attempt and the retry.
        val discoverSingleBucketRequest = DiscoverSingleBucketRequest(
            locationData,
            null,
            userId,
            paging,
            experimentType
        )
        repository.meApi.discoverSingleBucket(discoverSingleBucketRequest)
    } catch (e: Exception) {
        if (ViewExtensions.isHttpError(401, e)) {
            if (TokenUtil.refreshToken()) {
                // retry the API call
                val locationData = repository.locationManager.getLatLngInfo()
                val userId = repository.currentUser.getUser().userId
                val discoverSingleBucketRequest = DiscoverSingleBucketRequest(
                    locationData,
                    null,
                    userId,
                    paging,
                    experimentType
                )
                repository.meApi.discoverSingleBucket(discoverSingleBucketRequest)
            } else {
                throw e
            }
        } else {
            throw e
        }
    }
}
