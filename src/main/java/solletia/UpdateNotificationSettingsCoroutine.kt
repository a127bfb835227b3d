/*
 * Suspending call that passes the push opt-in choice to the view model's user repository. It must
 * be called from a coroutine.
 */
package solletia

import com.app.tgtg.activities.postpurchase.notification.SolleTiaViewModel

suspend fun updateNotificationSettings(viewModel: SolleTiaViewModel, pushOptIn: Boolean) {
    viewModel.userRepository.updatePushOptIn(pushOptIn)
}
