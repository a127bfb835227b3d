/*
 * Holds favorites screen state for observers: LiveData for items, loading, refreshing, errors and
 * messages, plus scroll paging counters and limits. It contains no loading logic of its own.
 */
package com.app.tgtg.activities.main.fragments.favorites

import app.analytics.EventTracker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.tgtg.model.remote.item.response.Item
import network.RemoteApi
import app.event.Event
import app.adapter.DataItem
import app.auth2.EventRepository
import app.auth2.ItemRepository
import app.model.UiAction

class FragmentFavoritesViewModel(
    val itemRepository: ItemRepository,
    val apiService: RemoteApi,
    val eventRepository: EventRepository,
    private val tracker: EventTracker
): ViewModel() {
    // Live Data to notify when the list is updated
    val itemsLiveData = MutableLiveData<Event<List<DataItem<Item>>>>()

    /**
     * Starts at false, so observers see no spinner before any load begins.
     */
    val loadingLiveData = MutableLiveData<Boolean>().apply { value = false }
    val errorLiveData = MutableLiveData<Event<UiAction>>()

    val refreshingLiveData = MutableLiveData<Boolean>()

    val messageLiveData = MutableLiveData<String>()

    // Tracks scroll pagination
    var isLoading = false
    /**
     * hasMore starts false and currentPage starts at 0 until something sets them.
     */
    var hasMore = false
    var currentPage = 0

    val maxItems = 50
    val pageSize = 10
}
