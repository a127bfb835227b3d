/*
 * Hosts the help-center topic list as a Compose view, with TopicScreen bound to the
 * helpCenterViewModel from TopicBaseFragment. Once the view exists, it logs the help-center screen
 * and sets the toolbar title. It also gives the status bar and the activity window the same beige
 * color.
 */
package com.app.tgtg.activities.helpdesk.ui.topic

import app.analytics.AnalyticsEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.app.tgtg.R
import helptopic.TopicBaseFragment
import helptopicscreen.TopicScreen
import systembars.setWindowColor

class TopicFragment : TopicBaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                TopicScreen(viewModel = helpCenterViewModel)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(helpCenterViewModel) {
            repository.trackScreen(AnalyticsEvent.SCREEN_HELPCENTER)
            setToolbarTitle(getString(R.string.helpdesk_topic_toolbar_title))
            setStatusBarColor(R.color.beige_10)
            // The window gets the same color resource as the status bar above, so both show one
            // beige.
            requireActivity().window.setWindowColor(requireActivity(), R.color.beige_10)
        }
    }
}
