/*
 * Click handler that selects a SearchTopic holding the configured Instagram URL. When the config
 * has no URL, the click does nothing.
 */
package app.discover.compose

import com.app.tgtg.activities.helpdesk.HelpCenterViewModel
import com.app.tgtg.activities.helpdesk.HelpCenterViewModel.HelpTopic

class InstagramClick(val viewModel: HelpCenterViewModel) : () -> Unit {
    override fun invoke() {
        val model = viewModel
        val config = model.userRepository.config().instagramUrl
        if (config != null) {
            model.selectTopic(HelpTopic.SearchTopic(config))
        }
    }

}
