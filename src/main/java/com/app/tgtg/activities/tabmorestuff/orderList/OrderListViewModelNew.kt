package com.app.tgtg.activities.tabmorestuff.orderList

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.orderlist.fetchListItems
import kotlinx.coroutines.launch

import orders.OrderRepository

import app.auth2.UserRepository
import app.analytics.EventTracker
import app.model.UiAction

import com.app.tgtg.model.remote.MonthlyOrders

import app.adapter.DataItem
import app.event.Event

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class OrderListViewModelNew @Inject constructor(
    val orderRepository: OrderRepository,
    val userRepository: UserRepository,
    val eventTracker: EventTracker
) : ViewModel() {

    /**
     * Set by each loadData and reset by the activity's clearList.
     */
    var reloadRequested: Boolean = false

    var currentPage: Int? = null

    /**
     * Null means nothing loaded yet.
     */
    var pagesLoaded: Int? = null

    val orders: MutableLiveData<Event<List<DataItem<MonthlyOrders>>>> = MutableLiveData()

    val loadingState: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Same object as loadingState, so writes there reach these observers.
     */
    val loading: MutableLiveData<Boolean> = loadingState

    val uiActions = MutableLiveData<Event<UiAction>>()

    /**
     * Starts true, but clearList sets it false.
     */
    var hasMore = true

    /** The month the next page starts from; null before the first page. */
    var nextPageYear: Int? = null

    var nextPageMonth: Int? = null

    /** True while a page is being fetched. */
    var isLoading = false

    /** Set when the list could not be loaded. */
    var error: Throwable? = null

    /** Fetches the next page of the history. */
    fun getOrders(page: Int?) {
        viewModelScope.launch { fetchListItems() }
    }

}
