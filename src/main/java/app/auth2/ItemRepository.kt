package app.auth2

import app.auth3.TokenUtil
import app.prefs.PrefsStore
import app.settings.LocationManager2
import app.settings.UserDataManager
import com.app.tgtg.model.remote.discover.request.BucketFillerType
import com.app.tgtg.model.remote.discover.request.SingleBucketPaging
import com.app.tgtg.model.remote.discover.response.DiscoverSingleBucketResponse
import com.app.tgtg.model.remote.hiddenstores.request.RemoveHiddenStoreRequest
import com.app.tgtg.model.remote.hiddenstores.request.VelraTixRequest
import com.app.tgtg.model.remote.hiddenstores.response.RemoveHiddenStoreResponse
import com.app.tgtg.model.remote.hiddenstores.response.VelraTixResponse
import com.app.tgtg.model.remote.item.requests.ListItemRequest
import com.app.tgtg.model.remote.item.requests.SetFavoriteRequest
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.item.response.ListItemResponse
import com.app.tgtg.model.remote.manufacturer.request.ManufacturerItemsRequest
import com.app.tgtg.model.remote.manufacturer.response.ManufacturerItemsResponse
import extensions.ViewExtensions
import network.ApiClient
import network.RemoteApi

/**
 * Items from the server: the discover buckets (see loadBuckets, loadSingleBucket) and the
 * favourite flag.
 */
class ItemRepository(
    val locationManager: LocationManager2,
    val currentUser: UserDataManager = UserDataManager.instance
) {
    val meApi: RemoteApi
        get() = (ApiClient.instance ?: ApiClient().also { ApiClient.instance = it }).remoteApi

    /** When the item lists were last loaded (ms); 0 has the next screen load them afresh. */
    var lastUpdated: Long = 0L

    /** Unlocks a hidden store with the code the store gave out. */
    suspend fun velraTix(request: VelraTixRequest): VelraTixResponse? {
        TokenUtil.validateToken()
        return meApi.velraTix(request)
    }

    /** Takes a store off the user's hidden stores. */
    suspend fun removeHiddenStore(request: RemoveHiddenStoreRequest): RemoveHiddenStoreResponse {
        TokenUtil.validateToken()
        return meApi.removeHiddenStore(request)
    }

    /** The items the request selects (the hidden stores screen asks for the hidden ones only). */
    suspend fun listItems(request: ListItemRequest): ListItemResponse = meApi.listItems(request)

    suspend fun loadSingleBucket(paging: SingleBucketPaging, fillerType: BucketFillerType): DiscoverSingleBucketResponse =
        loadSingleBucket(this, paging, fillerType)

    /**
     * Turns the item's favourite flag over and tells the server; on failure the flag goes back.
     * Returns the flag the item ends with.
     */
    suspend fun setFavorite(item: Item): Boolean {
        val newValue = !item.favorite
        item.favorite = newValue
        try {
            TokenUtil.validateToken()
            try {
                meApi.setFavorite(item.information.itemId, SetFavoriteRequest(newValue))
            } catch (e: Exception) {
                if (ViewExtensions.isHttpError(401, e) && TokenUtil.refreshToken()) {
                    meApi.setFavorite(item.information.itemId, SetFavoriteRequest(newValue))
                } else {
                    throw e
                }
            }
            PrefsStore.hasFavoritesChanged = true
        } catch (e: Throwable) {
            item.favorite = !newValue
            throw e
        }
        return item.favorite
    }

    /** The makers' delivery items near the user, one page. */
    suspend fun listManufacturerItems(request: ManufacturerItemsRequest): ManufacturerItemsResponse {
        TokenUtil.validateToken()
        return try {
            meApi.listManufacturerItems(request)
        } catch (e: Exception) {
            if (ViewExtensions.isHttpError(401, e) && TokenUtil.refreshToken()) meApi.listManufacturerItems(request) else throw e
        }
    }
}
