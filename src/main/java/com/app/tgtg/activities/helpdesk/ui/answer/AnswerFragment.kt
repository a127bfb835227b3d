/*
 * Hosts the help-center answer screen as a Compose view and, once the view exists, records a topic
 * screen event. Both steps use the helpCenterViewModel supplied by AnswerBaseFragment.
 */
package com.app.tgtg.activities.helpdesk.ui.answer

import app.analytics.AnalyticsEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import helpanswer.AnswerBaseFragment
import helpanswer.AnswerScreen

class AnswerFragment : AnswerBaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AnswerScreen(viewModel = helpCenterViewModel)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(helpCenterViewModel) {
            // The event is sent only when a current topic with a non-null name exists, and that
            // name is passed as the "Topic" property; otherwise nothing is tracked.
            currentTopic?.topicName?.let {
                repository.trackEventWithProperty(AnalyticsEvent.SCREEN_HELPCENTER_TOPIC, "Topic", it)
            }
        }
    }
}
