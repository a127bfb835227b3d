/*
 * Calls the user repository's verifyBanner and stores its result in the view model's
 * noLocationState.
 */
package app.discover

import com.app.tgtg.activities.tabdiscover.DiscoverViewModel

class VerifyBannerClickedAction(private val viewModel: DiscoverViewModel) {

    suspend operator fun invoke() {
        viewModel.noLocationState.value = viewModel.userRepository.verifyBanner()
    }
}
