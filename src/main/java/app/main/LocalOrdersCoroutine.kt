/*
 * Fetches the local orders into orderListLiveData, wrapped in an Event. If the fetch throws any
 * Throwable, nothing is assigned.
 */
package app.main

import com.app.tgtg.activities.main.MainActivityViewModel
import app.event.Event

internal suspend fun MainActivityViewModel.localOrders() {
    try {
        orderListLiveData.value = Event(orderRepository.fetchLocalOrders())
    } catch (exception: Throwable) {
        // Failures are ignored
    }
}
