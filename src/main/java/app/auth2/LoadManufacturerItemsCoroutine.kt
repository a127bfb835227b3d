/*
 * Lists manufacturer items through meApi, validating the token first and, on a 401 failure,
 * refreshing it and sending the same request object once more.
 */
package app.auth2

import app.auth3.TokenUtil
import extensions.ViewExtensions
import com.app.tgtg.model.remote.manufacturer.request.ManufacturerItemsRequest
import com.app.tgtg.model.remote.manufacturer.response.ManufacturerItemsResponse

// Suspending function to load manufacturer items.
suspend fun loadManufacturerItems(
    repository: ItemRepository,
    manufacturerItemsRequest: ManufacturerItemsRequest
): ManufacturerItemsResponse {
    TokenUtil.validateToken()

    return try {
        repository.meApi.listManufacturerItems(manufacturerItemsRequest)
    } catch (e: Exception) {
        if (ViewExtensions.isHttpError(401, e)) {
            // If the refresh fails the original exception is rethrown, and an exception from the
            // retry itself reaches the caller uncaught.
            if (TokenUtil.refreshToken()) {
                // retry the API call
                repository.meApi.listManufacturerItems(manufacturerItemsRequest)
            } else {
                throw e
            }
        } else {
            throw e
        }
    }
}
