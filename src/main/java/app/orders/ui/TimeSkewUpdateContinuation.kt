package app.orders.ui

import com.app.tgtg.activities.orderview.OrderViewModel

/**
 * Тело корутины OrderViewModel.updateTimeSkew: обновляет смещение времени
 * через orderRepository, затем вызывает refreshOrder().
 */
internal suspend fun OrderViewModel.updateTimeSkew() {
    orderRepository.syncTimeSkew()
    // Runs only after syncTimeSkew completes; if it throws, the refresh is skipped.
    refreshOrder()
}
