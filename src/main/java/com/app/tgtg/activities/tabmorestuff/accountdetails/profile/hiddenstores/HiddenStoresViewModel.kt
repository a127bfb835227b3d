/*
 * Loads the signed-in user's hidden stores and lets one be unhidden, publishing the results as
 * LiveData for a screen to observe. loadHiddenStores validates the token, requests items marked
 * hidden-only, retries once after a token refresh on a 401, then posts the wrapped items and their
 * count. removeHiddenStore calls the repository and then reloads, so both values refresh. Errors
 * are swallowed, so observers keep their previous values.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth2.ItemRepository
import app.auth3.TokenUtil
import app.settings.UserDataManager
import extensions.ViewExtensions
import com.app.tgtg.model.remote.hiddenstores.request.RemoveHiddenStoreRequest
import com.app.tgtg.model.remote.item.LatLngInfo
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.item.requests.ListItemRequest
import com.app.tgtg.model.remote.item.response.ListItemResponse
import kotlinx.coroutines.launch

class HiddenStoresViewModel(
    private val itemRepository: ItemRepository,
    private val userSession: UserDataManager
) : ViewModel() {

    val itemsLiveData: MutableLiveData<List<HiddenStoreContainer>?> by lazy {
        MutableLiveData<List<HiddenStoreContainer>?>()
    }

    /** Whether the list is loading. */
    val requestState = MutableLiveData<Boolean>()

    /** The list's mode, 0 or 1, that the mode toggle switches. */
    private val listMode = androidx.lifecycle.MutableLiveData<Int>()

    fun getListMode() = listMode

    /**
     * Starts at 0 and changes only after a successful load.
     */
    val countLiveData: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>(0)
    }

    /** Unhides the item's store, then reloads the list. */
    fun removeHiddenStore(item: Item) {
        viewModelScope.launch {
            try {
                itemRepository.removeHiddenStore(RemoveHiddenStoreRequest(item.storeId, userSession.currentSession().userId))
                // Runs only if the removal call returned without throwing. It starts its own
                // coroutine, so this launch ends before the list is fetched.
                loadHiddenStores()
            } catch (e: Exception) {
                // Failures are ignored, like the list's; the store stays listed.
            }
        }
    }

    fun loadHiddenStores() {
        viewModelScope.launch {
            try {
                TokenUtil.validateToken()

                suspend fun listHiddenStores(): ListItemResponse {
                    // If the session has no user id, this throws. The outer catch absorbs it, so
                    // nothing is posted.
                    val userId = userSession.currentSession().userId!!
                    val request =
                        ListItemRequest.Builder().setUserId(userId)
                            .setLocation(LatLngInfo(0.0, 0.0))
                            .setHiddenOnly(true).build()
                    return itemRepository.listItems(request)
                }

                // Retries once, and only when the first call failed with a 401 and the token
                // refresh succeeded. Any other failure, or a failure of the retry, goes to the
                // outer catch.
                val response = try {
                    listHiddenStores()
                } catch (t: Exception) {
                    if (ViewExtensions.hasStatusCode(401, t) && TokenUtil.refreshToken()) {
                        listHiddenStores()
                    } else throw t
                }
                // The list and the count are posted separately, so an observer may briefly see the
                // new list before the new count. For example, 3 items give 3 containers and then a
                // count of 3.
                itemsLiveData.postValue(response.items.map { HiddenStoreContainer(it) })
                countLiveData.postValue(response.items.size)
            } catch (e: Exception) {
                // Failures are ignored
            }
        }
    }
}
