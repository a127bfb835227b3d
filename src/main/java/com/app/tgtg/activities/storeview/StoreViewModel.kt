/*
 * Publishes one store for StoreViewActivity through two LiveData, store and loadFailed. loadStore
 * shows a store passed in the saved state at once. It then fetches it by id: the "store_id" entry,
 * else the given store's own store_id. The fetch runs in viewModelScope, so it is cancelled when
 * the view model is cleared. Failure is reported when there is neither an id nor a store, or
 * whenever the fetch throws, even if a given store is already shown.
 */
package com.app.tgtg.activities.storeview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth3.TokenUtil
import com.app.tgtg.model.remote.item.StoreInformation
import com.app.tgtg.model.remote.store.requests.StoreRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import network.ApiClient

/**
 * One store and its items, from store/v4/{storeId}; the id (or the store itself) comes from the
 * intent's "store_id" / "store" extras.
 */
class StoreViewModel(val savedStateHandle: SavedStateHandle) : ViewModel() {

    private val _store = MutableLiveData<StoreInformation>()
    val store: LiveData<StoreInformation> get() = _store
    private val _loadFailed = MutableLiveData<Boolean>()
    val loadFailed: LiveData<Boolean> get() = _loadFailed

    fun loadStore() {
        val given = savedStateHandle.get<StoreInformation>("store")
        // Set before the fetch so the screen has content while the request runs.
        if (given != null) _store.value = given
        val storeId = savedStateHandle.get<String>("store_id") ?: given?.store_id
        if (storeId == null) {
            // With no id, fail only when no store was given either. A given store stays shown,
            // unrefreshed; for example, a store whose store_id is null posts false.
            _loadFailed.value = given == null
            return
        }
        viewModelScope.launch {
            try {
                _store.value = fetchStore(storeId)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                _loadFailed.value = true
            }
        }
    }

    companion object {
        /**
         * Validates the token first. It then reuses the shared ApiClient, or creates one and
         * stores it when none exists, and suspends until getStore returns.
         */
        suspend fun fetchStore(storeId: String): StoreInformation {
            TokenUtil.validateToken()
            val api = (ApiClient.instance ?: ApiClient().also { ApiClient.instance = it }).remoteApi
            return api.getStore(storeId, StoreRequest())
        }
    }
}
