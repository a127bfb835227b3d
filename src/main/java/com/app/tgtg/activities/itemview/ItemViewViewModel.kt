/*
 * Backs the item detail screen: loadItem reads the item id from the saved state, fetches the item
 * on the IO dispatcher and publishes it through item, isLoaded, isLoading and isInvalid. Once an
 * item is published, later calls read it from _item: loadStoreAlternatives filters the same
 * store's items, the tracking methods build analytics parameters from it, and onItemLoaded records
 * one detail impression per ViewModel. Favourite toggles report back through favoriteResult or by
 * re-emitting nearbyStores. Each suspend method and loadItem rethrow CancellationException, so
 * cancelling the calling scope is not swallowed by their catch-all branches.
 */
package com.app.tgtg.activities.itemview

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import app.analytics.ImpressionContextType
import app.itemview.callbacks.ItemCoroutine
import com.app.tgtg.model.remote.item.response.Item
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.auth2.EventRepository
import app.auth2.ItemFetcher
import app.auth2.ItemRepository
import app.auth2.UserRepository
import app.settings.LocationManager2
import app.settings.StateHolder
import app.auth3.ImpressionHelper
import app.auth3.NetworkUtils
import app.auth3.PickupTimeUtils
import com.app.tgtg.activities.tabdiscover.model.buckets.NearbyItem

class ItemViewViewModel(
    private val itemRepository: ItemRepository,
    private val userRepository: UserRepository,
    private val analyticsTracker: EventTracker,
    val savedStateHandle: SavedStateHandle,
    private val locationManager: LocationManager2,
    private val eventRepository: EventRepository,
    private val impressionHelper: ImpressionHelper,
    private val filtersRepository: StateHolder

) : ViewModel() {

    private var itemLoaded = false
    /**
     * Guards onItemLoaded so the detail impression is sent at most once for the life of this
     * ViewModel, refreshes included.
     */
    private var hasTrackedView = false
    /**
     * purchasable and endingSoon are changed only by handleItemLoaded, when the purchase window
     * closes within the next hour.
     */
    private var purchasable = false
    private var endingSoon = false
    /**
     * Sent as Has_Suggestion in the item screen event.
     */
    private var hasSuggestion = false

    /**
     * Private mutable holders behind read-only LiveData views, so only this ViewModel can set
     * screen state.
     */
    private val _item = MutableLiveData<Item>()
    val item: LiveData<Item> get() = _item
    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> get() = _isLoading
    private val _isLoaded = MutableLiveData<Boolean>()
    val isLoaded: LiveData<Boolean> get() = _isLoaded
    private val _isEmpty = MutableLiveData<Boolean>()
    val isEmpty: LiveData<Boolean> get() = _isEmpty
    private val _isInvalid = MutableLiveData<Boolean>()
    val isInvalid: LiveData<Boolean> get() = _isInvalid
    private val _items = MutableLiveData<List<Item>>()
    val items: LiveData<List<Item>> get() = _items

    /**
     * Exposes the same tracker to callers that log events directly.
     */
    val eventTrackingManager: EventTracker get() = analyticsTracker

    // Screen state that the activity's layout and transition listeners read and set.
    var isBottomNavExpanded = false
    var isExpanded = false
    var isCollapsed = false
    var isPending = false
    var prePurchasePopupActive = false
    var needsRefresh = false
    var isPresented = false
    val pendingDismiss = MutableLiveData<Boolean>()
    val nearbyStores = MutableLiveData<List<NearbyItem>>()
    val favoriteResult = MutableLiveData<Boolean>()

    /** Turns the item's favourite flag over on the server; favoriteResult gets the new flag. */
    suspend fun addFavorite(item: Item) {
        try {
            favoriteResult.value = itemRepository.setFavorite(item)
        } catch (e: CancellationException) {
            // Rethrown before the catch-all so coroutine cancellation still propagates.
            throw e
        } catch (e: Throwable) {
            // On any other failure the item's flag as passed in is published, so an observer shows
            // the state from before the toggle.
            favoriteResult.value = item.favorite
        }
    }

    /** The other items of the shown item's store that are still on sale, into items. */
    suspend fun loadStoreAlternatives() {
        // Read before the try: with no item loaded, storeId is null, nothing is fetched and items
        // keeps its previous value, while the finally block still clears isLoading.
        val storeId = _item.value?.store?.store_id
        try {
            if (storeId != null) {
                val store = com.app.tgtg.activities.storeview.StoreViewModel.fetchStore(storeId)
                // Keeps store items whose id differs from the shown item's and that
                // NetworkUtils.isItemAvailable accepts; a null item list gives an empty result.
                // For example, items A (shown), B (available) and C (not available) yield [B].
                _items.value = store.items.orEmpty().filter {
                    it.information.itemId != _item.value?.information?.itemId && NetworkUtils.isItemAvailable(it)
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // A failed fetch shows no alternatives instead of leaving an earlier list.
            _items.value = emptyList()
        } finally {
            // Runs on success, failure and cancellation alike.
            _isLoading.value = false
        }
    }

    /** Turns a nearby item's favourite flag over; the nearby list is shown again with it. */
    suspend fun setNearbyFavorite(item: Item) {
        try {
            // Both the result and any error are ignored here.
            itemRepository.setFavorite(item)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
        }
        // Assigning the same list again makes LiveData notify its observers, so the nearby list is
        // redrawn whether or not the call succeeded.
        nearbyStores.value = nearbyStores.value
    }

    /** Loads the item again, e.g. after a purchase elsewhere changed its stock. */
    fun refresh() {
        needsRefresh = false
        loadItem()
    }

    /** The item has been laid out: its impression is tracked once per screen. */
    fun onItemLoaded(item: Item, deeplinkId: String?) {
        if (hasTrackedView) return
        hasTrackedView = true
        // A fillerType stored in the saved state takes priority over the deeplink id as the
        // impression's filter id.
        trackItemDetail(item, savedStateHandle.get<String>("fillerType") ?: deeplinkId)
    }

    /**
     * Builds a DETAIL impression for the item and hands it to eventRepository; calling this
     * directly skips the once-only guard in onItemLoaded.
     */
    fun trackItemDetail(currentItem: Item, filterId: String?) {
        val impression = impressionHelper.createImpression(
            currentItem,
            ImpressionContextType.DETAIL,
            filterId = filterId
        )
        eventRepository.addImpression(impression)
    }

    private fun trackItemScreen() {
        // Runs 500 ms after a load; reads _item as it is at that moment and logs nothing if it is
        // empty.
        val currentItem = _item.value ?: return

        // Missing saved-state values fall back to fixed strings or false, so every key is present;
        // for example, with no deeplinkParametersMap both deeplink_source and deeplink_campaign_id
        // are "none".
        val eventParams = hashMapOf(
            "Available_Stock" to currentItem.itemsAvailable,
            "Packaging_Type" to currentItem.information.packagingOption.trackingName,
            "Manufacturers_Item" to currentItem.store.isManufacturer,
            "Item_Category" to (currentItem.information.itemCategory ?: "UNKNOWN"),
            "Discover_Bucket" to (savedStateHandle.get<String>("fillerType") ?: "None"),
            "Has_Suggestion" to hasSuggestion,
            "Opened_From" to (savedStateHandle.get<String>("openedFrom") ?: ""),
            "Opened_From_Deeplink" to (savedStateHandle.get<Boolean>("isFromDeeplink") ?: false),
            "deeplink_source" to (savedStateHandle.get<HashMap<String, String>>("deeplinkParametersMap")?.get("source")
                ?: "none"),
            "deeplink_campaign_id" to (savedStateHandle.get<HashMap<String, String>>("deeplinkParametersMap")?.get("campaign_id")
                ?: "none"),
            "Future_Item" to (currentItem.pickupInterval.intervalStart?.let {
                // Future_Item is true only when a pickup start exists and is not today; a null
                // start gives false.
                !PickupTimeUtils.isToday(it)
            } ?: false),
            "Item_Id" to (currentItem.information.itemId ?: ""),
            "Store_Id" to (currentItem.store.store_id ?: ""),
            "Item_Type" to (currentItem.itemTypeForTrackingValue())
        )

        analyticsTracker.logEventWithParams(AnalyticsEvent.SCREEN_ITEM, eventParams)
    }

    private fun trackProductPresented(item: Item) {
        // Logged only from loadItem, when the freshly loaded item is available.
        val eventName = AnalyticsEvent.CORE_AVAILABLE_PRODUCT_PRESENTED
        val eventAttributes = mapOf(
            "Manufacturers_Item" to item.store.isManufacturer,
            "Item_Type" to item.itemTypeForTrackingValue()
        )
        analyticsTracker.logEventWithParams(eventName, eventAttributes)
    }

    fun trackEvent(event: AnalyticsEvent, eventAttributes: Map<String, Any?>) {
        analyticsTracker.logEventWithParams(event, eventAttributes)

    }

    fun loadItem() {
        // A null or empty item_id marks the screen invalid straight away.
        val isItemIdMissing = savedStateHandle.get<String>("item_id").isNullOrEmpty()
        if (isItemIdMissing) {
            _isInvalid.value = true
        }

        viewModelScope.launch {
            try {
                val itemId = savedStateHandle.get<String>("item_id") ?: return@launch

                // fetch item in background thread
                val loadedItem = withContext(Dispatchers.IO, ItemFetcher(itemRepository, itemId))
                handleItemLoaded(this@ItemViewViewModel, loadedItem)
                itemLoaded = true
                _isLoaded.value = true
                // An available item stops the spinner and logs the presented event; otherwise
                // ItemCoroutine is launched as a separate job in the same scope and isLoading is
                // set true.
                if (NetworkUtils.isItemAvailable(item.value!!)) {
                    _isLoading.value = false
                    trackProductPresented(item.value!!)
                } else {
                    viewModelScope.launch(block = ItemCoroutine(this@ItemViewViewModel))

                    _isLoading.value = true
                }
                // The screen event is deferred on the main looper, and trackItemScreen reads the
                // item when it runs, not when it is posted.
                Handler(Looper.getMainLooper()).postDelayed({ trackItemScreen() }, 500)
            } catch (exception: CancellationException) {
                // Cancellation clears the spinner and is rethrown so the job ends as cancelled.
                _isLoading.value = false
                throw exception
            } catch (exception: Throwable) {

                _isLoading.value = false

                // only an item opened from a deeplink is reported as invalid
                _isInvalid.value = savedStateHandle.get<String>("deeplink_id") != null
            }
        }

        // Runs when launch returns, which on the main-thread scope is once the block first
        // suspends at the fetch; the later success or failure branch then sets the final value.
        _isLoading.value = true
    }


    companion object {
        /**
         * Publishes a non-null item; a null one leaves item untouched. With 30 minutes left
         * (1,800,000 ms) endingSoon is set and purchasable cleared; with 2 hours left (7,200,000
         * ms) or a purchase end already passed (negative) neither flag changes.
         */
        private fun handleItemLoaded(model: ItemViewViewModel, item: Item?) {
            if (item != null) {
                model._item.value = item
                // less than an hour left to purchase
                if (PickupTimeUtils.millisUntil(item.purchaseEnd) < 3600000 &&
                    PickupTimeUtils.millisUntil(item.purchaseEnd) > 0
                ) {
                    model.purchasable = false
                    model.endingSoon = true
                }
            }
        }
    }
}
