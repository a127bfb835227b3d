/*
 * Asks the order repository for rateable manufacturer orders, discarding both the result and any
 * Throwable.
 */
package app.main

import com.app.tgtg.activities.main.MainActivityViewModel

internal suspend fun MainActivityViewModel.rateableManufacturerOrders() {
    try {
        orderRepository.fetchRateableManufacturerOrders()
    } catch (exception: Throwable) {
        // Failures are ignored
    }
}
