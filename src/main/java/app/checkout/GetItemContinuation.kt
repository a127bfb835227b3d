/*
 * Fetches an item after validating the token; if the call fails with status 401 and a token
 * refresh succeeds, it retries exactly once. Any other error, or a failed refresh, is rethrown.
 */
package app.checkout

import app.auth3.TokenUtil
import com.app.tgtg.model.remote.item.requests.ItemRequest
import extensions.ViewExtensions

suspend fun getValue(
    repository: PaymentRepository,
    itemId: String,
): Any? {
    TokenUtil.validateToken()
    try {
        return repository.api.getItem(itemId, buildItemRequest(repository))
    } catch (e: Exception) {
        if (!ViewExtensions.hasStatusCode(401, e)) {
            throw e
        }
        // Retry once after a successful token refresh.
        if (!TokenUtil.refreshToken()) {
            throw e
        }
    }
    return repository.api.getItem(itemId, buildItemRequest(repository))
}

private fun buildItemRequest(value: PaymentRepository): ItemRequest {
    // Requires a current user with a non-null id, or the !! throws before any request is sent.
    val userId = value.session.currentUser().userId!!
    return ItemRequest().setUserId(userId)
}
