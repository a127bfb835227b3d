/*
 * Marks the given tooltip ids as shown through the user repository. Any Exception is logged with
 * its message instead of being thrown.
 */
package app.main

import com.app.tgtg.activities.main.MainActivityViewModel

suspend fun MainActivityViewModel.updateNewDeliveryItemsTooltipShown(tooltipIds: List<String>) {
    try {
        userRepository.markNewDeliveryTooltipsShown(tooltipIds)
    } catch (exception: Exception) {
        timber.log.Timber.e("Exception: ${exception.message}")
    }
}
