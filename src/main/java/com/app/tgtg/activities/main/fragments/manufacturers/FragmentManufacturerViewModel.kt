/*
 * Loads pages of manufacturer items and publishes them through LiveData. fetchListItems checks the
 * paging state and then looks for a usable current location off the main thread. Only after that
 * does it call loadItemsPage, which requests one page, maps the results to Item and posts them
 * wrapped as DataItem. Each path that posts loading true later posts false and clears isLoading,
 * and location and request failures become UiAction events. The first page also logs a delivery
 * screen event saying whether any item has stock.
 */
package com.app.tgtg.activities.main.fragments.manufacturers

import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.tgtg.model.remote.item.LatLngInfo
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.manufacturer.request.ManufacturerItemsRequest
import network.RemoteApi
import app.network.exception.LocationException
import app.event.Event
import extensions.hasStock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.settings.LocationManager2
import app.manufacturer.ui.ManufacturerItemAdapter
import app.list.DataItem
import app.prefs.PrefsStore
import app.auth2.EventRepository
import app.auth2.ItemRepository
import app.auth2.UserRepository
import app.model.UiAction
import java.net.UnknownHostException

class FragmentManufacturerViewModel(
    private val itemRepository: ItemRepository,
    private val userRepository: UserRepository,
    private val locationManager: LocationManager2,
    val tracker: EventTracker,
    private val eventRepository: EventRepository,
    val apiService: RemoteApi,
) : ViewModel() {

    /**
     * Each post holds only the items of the page just loaded, not a running total.
     */
    val itemsLiveData = MutableLiveData<Event<List<DataItem<Item>>>>()

    val loadingLiveData = MutableLiveData<Boolean>()

    val errorLiveData = MutableLiveData<Event<UiAction>>()

    val messageLiveData = MutableLiveData<String>()

    // State for scroll pagination
    var isLoading = false
    /**
     * Set after each response: true when a page is shorter than pageSize or currentPage is above
     * maxPages.
     */
    var reachedLastPage = false
    var currentPage = 0



    /**
     * Sets isLoading at once, so callers can see a load in progress. It skips the load when it is
     * past firstPage and the last page was reached. Otherwise the work runs in viewModelScope.
     */
    fun fetchListItems(page: Int, pagingManufacturerAdapter: ManufacturerItemAdapter){
        isLoading = true
        // Example: with currentPage at its initial 0, the value is not above firstPage 1, so the
        // load goes ahead even when reachedLastPage is true.
        if(currentPage > firstPage && reachedLastPage){
            isLoading = false
            return
        }

        loadingLiveData.postValue(true)

        // Runs on Default. The location lookup switches to IO and the repository call to Default.
        viewModelScope.launch(Dispatchers.Default) {

            try {
                val locationClient =  locationManager.client
                val lastLocation = withContext(Dispatchers.IO){
                    locationClient.getCurrentLocationAsync(false)
                }
                // A null fix or the exact point 0.0, 0.0 counts as no location, so a ConfirmAction
                // is posted instead of loading.
                if(lastLocation !== null && lastLocation != LatLngInfo(0.0, 0.0))
                    loadItemsPage(page, pagingManufacturerAdapter)
                else {
                    isLoading = false
                    loadingLiveData.postValue(false)
                    errorLiveData.postValue(Event(UiAction.ConfirmAction{}))
                }

            } catch (e: Throwable){
                // Any throwable ends the load, but only a LocationException posts an error event.
                // Others only clear the loading state.
                isLoading = false
                loadingLiveData.postValue(false)

                if(e is LocationException){
                    // A skip-flagged error posts SkipAction. Otherwise a case-insensitive match in
                    // the stored search mode text chooses CloseAction over ConfirmAction.
                    if(e.isSkip)
                        errorLiveData.postValue(Event(UiAction.SkipAction))
                    else if(PrefsStore.searchMode.contains("No selected location", ignoreCase = true))
                        errorLiveData.postValue(Event(UiAction.CloseAction))
                    else errorLiveData.postValue(Event(UiAction.ConfirmAction{}))
                }
            }

        }

    }

    /**
     * Fetches one page for the current user and posts it, reporting request errors as events. The
     * adapter is cleared first, outside the try, so an exception from clear reaches the catch in
     * fetchListItems.
     */
    private suspend fun loadItemsPage(
        page: Int,
        pagingManufacturerAdapter: ManufacturerItemAdapter,
    ){
        // reset list
            pagingManufacturerAdapter.clear()

            // Stays empty when the request fails, so first-page tracking still runs, with an empty
            // list.
            var allItems: List<Item> = emptyList()

            try {
                val request = ManufacturerItemsRequest(
                    userRepository.getUserData().userId,
                    userRepository.getUserData().countryIso,
                    pageSize,
                    page
                )

                val response = withContext(Dispatchers.Default) { itemRepository.listManufacturerItems(request) }
                val resultItems = response.manufacturerItems
                // Example: 37 results with pageSize 50 mark the last page. A full 50 continue,
                // unless currentPage is above maxPages 10.
                reachedLastPage = resultItems?.size!! < pageSize || currentPage > maxPages

                // Arguments are passed by position, so their order must match Item's constructor;
                // the second and seventh are passed as null.
                allItems = resultItems.map { Item(
                    it.displayName,
                    null,
                    it.distance,
                    it.itemInformation,
                    it.itemsAvailable,
                    it.newItem,
                    null,
                    it.pickupLocation,
                    it.purchaseEnd,
                    it.soldOutAt,
                    it.storeInformation,
                    it.favorite,
                    it.sharingUrl,
                    it.userPurchaseLimit,
                    it.nextSalesWindowPurchaseStart
                )
                }
                itemsLiveData.postValue(Event(allItems.map {
                    DataItem(it, 1)
                }))

            } catch (e: Exception) {
                // UnknownHostException maps to RetryAction and any other Exception maps to
                // DismissAction.
                errorLiveData.postValue(Event(
                    if(e is UnknownHostException) UiAction.RetryAction else UiAction.DismissAction
                ))
            } finally {
                // finally runs on both success and failure, so the loading state always clears.
                isLoading = false
                loadingLiveData.postValue(false)

                // Only the first page logs, so loading later pages doesn't repeat the screen
                // event.
                if(page == firstPage){
                    trackScreenDelivery(allItems.hasStock())
                }
            }
    }


    /**
     * Sends SCREEN_DELIVERY with a fixed shown flag set to true and the given stock flag.
     */
    fun trackScreenDelivery(hasStock: Boolean){
        val params = mapOf(
            "About_Magic_Parcel_Shown" to true,
            "Has_Stock" to hasStock
        )
        tracker.logEventWithParams(AnalyticsEvent.SCREEN_DELIVERY, params)
    }

    /**
     * Paging limits: pages start at 1 and hold up to 50 items, and a response counts as the last
     * page once currentPage is above 10.
     */
    val firstPage: Int = 1
    val pageSize: Int = 50
    val maxPages: Int = 10
}
