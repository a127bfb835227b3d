package com.app.tgtg.activities.tabmorestuff.orderList

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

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

}
