package app.auth2

import app.auth3.TokenUtil
import app.settings.UserDataManager
import com.app.tgtg.model.remote.item.requests.ItemRequest
import com.app.tgtg.model.remote.item.response.Item
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Fetches one item from item/v7/{itemId} for the signed-in user, seen from the user's location
 * when one is known.
 */
class ItemFetcher(
    private val itemRepository: ItemRepository,
    private val itemId: String
) : suspend (CoroutineScope) -> Item? {
    override suspend fun invoke(scope: CoroutineScope): Item? {
        TokenUtil.validateToken()
        val request = ItemRequest()
        UserDataManager.instance.getUserId()?.let { request.setUserId(it) }
        // Without a location the item is still shown, only without its distance.
        try {
            request.setOrigin(itemRepository.locationManager.getLatLngInfo())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
        }
        return itemRepository.meApi.getItem(itemId, request)
    }
}
