/*
 * Fetches the active and changed orders into ordersLiveData, wrapped in an Event. If the fetch
 * throws any Throwable, nothing is assigned.
 */
package app.main

import com.app.tgtg.activities.main.MainActivityViewModel
import app.event.Event

internal suspend fun MainActivityViewModel.activeAndChangedOrders() {
    try {
        ordersLiveData.value = Event(orderRepository.fetchActiveAndChangedOrders())
    } catch (exception: Throwable) {
        // Failures are ignored
    }
}
