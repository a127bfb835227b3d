/*
 * Loads pages of nearby items for a browse screen and publishes them to observers through
 * LiveData. fetchListItems resolves a location when needed, checks the token, requests a page, and
 * on a 401 retries once after a token refresh. The normal and expanded-radius results are wrapped
 * by mapItems and posted separately. Any failure becomes a UiAction event on uiState. The location
 * field is shared between calls: later pages reuse it, and it is cleared when unusable so the next
 * call resolves it again.
 */
package com.app.tgtg.activities.main.fragments.browse.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import extensions.ViewExtensions
import app.auth2.EventRepository
import app.auth2.ItemRepository
import app.auth2.UserRepository
import app.auth3.ExperimentManager
import app.auth3.TokenUtil
import app.browse.BrowseListItem
import app.event.Event
import logging.Logger
import app.model.UiAction
import app.network.exception.LocationException
import app.prefs.PrefsStore
import app.search.coroutines.FavoriteAddedReference
import app.settings.LocationManager2
import app.settings.StateHolder
import app.state.stateName
import app.util.requireState
import com.app.tgtg.model.remote.item.LatLngInfo
import com.app.tgtg.model.remote.item.requests.ListItemRequest
import com.app.tgtg.model.remote.item.response.Item
import dagger.hilt.android.lifecycle.HiltViewModel
import java.net.UnknownHostException
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class SearchViewModel @Inject constructor(
    val itemRepository: ItemRepository,
    val analytics: EventTracker,
    val locationManager: LocationManager2,
    val eventRepository: EventRepository,
    val filtersRepository: StateHolder,
    val userRepository: UserRepository,
    val experimentManager: ExperimentManager
) : ViewModel() {

    /**
     * Reused for every page after the first; reset to null when resolution gives nothing or 0,0,
     * so the next fetch asks the location manager again.
     */
    var location: LatLngInfo? = null
    /**
     * Created on first access, so observers and fetchListItems share one instance.
     */
    val itemsLiveData by lazy { MutableLiveData<List<BrowseListItem>>() }
    val expandedItemsLiveData by lazy { MutableLiveData<List<BrowseListItem>>() }
    val noItemsLiveData by lazy { MutableLiveData<Boolean>() }
    val favouritesLiveData by lazy { MutableLiveData<List<BrowseListItem>>() }
    val filterStatusLiveData by lazy { MutableLiveData<Any>() }
    /**
     * Starts false, is set true at the start of each fetch and false again on each exit path of
     * the coroutine.
     */
    val isLoading = MutableLiveData<Boolean>().apply { value = false }
    val isRefreshing = MutableLiveData<Boolean>().apply { value = false }
    val uiState = MutableLiveData<Event<UiAction?>>()
    var lastFetchTime = 0L
    var hasSearch = false
    /** Set when a page reloads, so the other page reloads too when next shown. */
    var listNeedsRefresh = false
    /**
     * Counterpart of listNeedsRefresh for the map page.
     */
    var mapNeedsRefresh = false
    private var hasFilter = false
    val errorEvent = MutableLiveData<Event<Throwable>>()
    val loginEvent = MutableLiveData<Event<Boolean>>()
    val locationEvent = MutableLiveData<Event<Boolean>>()
    val isEmptyState = MutableLiveData<Boolean>().apply { value = false }
    /**
     * One minute, 60 * 1000 ms.
     */
    val cacheTimeoutMillis = 60 * 1000
    var pageSize = 0

    /**
     * Pages count from 1; page 1 is treated as a new search. The radius is passed on unchanged,
     * and the server may widen it when too few items are found.
     */
    fun fetchListItems(page: Int, radius: Double) {
        Logger.instance.log("fetchListItems $page")
        isLoading.postValue(true)
        // Fixed at 20 before each request, so both request attempts use the same size.
        pageSize = 20

        viewModelScope.launch {
            try {
                // A new search always takes the current position, while later pages keep the one
                // their first page used so results stay consistent.
                if (page == 1 || location == null) {
                    location = locationManager.getLatLngInfo()
                    // A 0,0 fix counts the same as no location: the user is asked to confirm, and
                    // the fetch ends without a request.
                    if (location == LatLngInfo(0.0, 0.0) || location == null) {
                        uiState.setValue(Event(UiAction.ConfirmAction { }))
                        isLoading.setValue(false)
                        location = null
                        return@launch
                    }
                }
                // The token is checked before the first request; the catch below only handles a
                // 401 from the call itself.
                TokenUtil.validateToken()
                val listItemResponse = try {
                    itemRepository.meApi.listItems(
                        ListItemRequest.Builder()
                            .setFilter(filtersRepository.primaryValue)
                            .setUserId(userRepository.getUser().userId!!)
                            .setLocation(location!!)
                            .setRadius(radius)
                            .setPage(page)
                            .setPageSize(pageSize)
                            .setExpandRadiusIfNotEnoughItems(true)
                            .build()
                    )
                } catch (e: Exception) {
                    // On 401 retry once after the token has been refreshed
                    if (!ViewExtensions.hasStatusCode(401, e) || !TokenUtil.refreshToken()) {
                        // A non-401 error, or a failed refresh, falls through to the outer catch
                        // and becomes a UiAction.
                        throw e
                    }
                    // Identical request after the refresh; an error here is not retried and goes
                    // to the outer catch.
                    itemRepository.meApi.listItems(
                        ListItemRequest.Builder()
                            .setFilter(filtersRepository.primaryValue)
                            .setUserId(userRepository.getUser().userId!!)
                            .setLocation(location!!)
                            .setRadius(radius)
                            .setPage(page)
                            .setPageSize(pageSize)
                            .setExpandRadiusIfNotEnoughItems(true)
                            .build()
                    )
                }
                // The empty state shows only when both the normal and the expanded-radius lists
                // of page 1 are empty. Expanded results alone are enough to show content; an
                // empty later page only ends the paging.
                noItemsLiveData.postValue(page == 1 && listItemResponse.items.isEmpty() && listItemResponse.itemsExpandedRadius.isEmpty())
                // mapItems turns a null list into an empty one, so observers always get a list.
                itemsLiveData.postValue(mapItems(listItemResponse.items))
                expandedItemsLiveData.postValue(mapItems(listItemResponse.itemsExpandedRadius))
                isLoading.postValue(false)
            } catch (error: Throwable) {
                // For example, a LocationException that is not a skip gives CloseAction when
                // searchMode equals "No selected location" in any letter case, otherwise
                // ConfirmAction. An UnknownHostException gives RetryAction, and any other error
                // gives DismissAction.
                uiState.setValue(
                    when (error) {
                        is LocationException -> {
                            if (error.isSkip)
                                Event(UiAction.SkipAction)
                            else {
                                if (!PrefsStore.searchMode.equals(
                                        "No selected location", ignoreCase = true
                                    )
                                )
                                    Event(UiAction.ConfirmAction { })
                                else
                                    Event(UiAction.CloseAction)
                            }
                        }
                        is UnknownHostException -> Event(UiAction.RetryAction)
                        else -> Event(UiAction.DismissAction)
                    }
                )
                isLoading.postValue(false)
            }
        }
    }

    /**
     * requireState checks the state value before anything is logged. The search and filter flags
     * come from the current primary filter value, and the !! throws if it is null.
     */
    fun trackEventResultState(state: Int) {
        requireState("trackEventResultState", state)
        analytics.logEventWithParams(
            AnalyticsEvent.SCREEN_RESULTS,
            mapOf(
                Pair("Has_Search", filtersRepository.primaryValue!!.hasSearchText()),
                Pair("Has_Filter", filtersRepository.primaryValue!!.hasAnyFilter()),
                Pair("State", state.stateName())
            )
        )
    }

    /**
     * Keeps input order and wraps each item with a FavoriteAddedReference to this ViewModel; a
     * null or empty input gives a new empty list.
     */
    fun mapItems(items: List<Item>?): ArrayList<BrowseListItem> {
        val newList = ArrayList<BrowseListItem>()
        if (!items.isNullOrEmpty()) {
            for (item in items) {
                newList.add(BrowseListItem(item, FavoriteAddedReference(this)))
            }
        }
        return newList
    }
}
