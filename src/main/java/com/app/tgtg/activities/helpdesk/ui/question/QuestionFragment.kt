/*
 * Shows the help-center question screen in Compose and, after the view is created, logs a category
 * screen event built from the selected topic. It then sets the status bar color and the toolbar
 * title, all through the shared helpCenterViewModel.
 */
package com.app.tgtg.activities.helpdesk.ui.question

import app.analytics.AnalyticsEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.p0_2
import com.app.tgtg.R
import helpquestion.QuestionBaseFragment
import helpquestion.QuestionScreen

class QuestionFragment : QuestionBaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                QuestionScreen(viewModel = helpCenterViewModel)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(helpCenterViewModel) {
            val topic = getSelectedTopic()

            // A category of 0 stands for no category
            val category = topic?.category?.takeIf { it != 0 }?.let {
                // Non-zero categories go through p0_2.e; a missing topic, a missing category or a
                // category of 0 leaves this null.
                p0_2.e(it)
            }

            // True only for order type "MANUFACTURER" and false for any other type; null when the
            // topic, order or order type is missing.
            val manufacturer = getSelectedTopic()?.order?.orderType?.let { orderType ->
                orderType == "MANUFACTURER"
            }
            val itemType = topic?.order?.orderTypeMappedToItemTypeForTracking()

            // Any of the three values may be null, and the map still holds all three keys.
            val hashMap = hashMapOf(
                "Category" to category,
                "Manufacturers_Item" to manufacturer,
                "Item_Type" to itemType
            )

            repository.trackEventWithProperties(
                AnalyticsEvent.SCREEN_HELPCENTER_CATEGORY,
                hashMap
            )

            setStatusBarColor(R.color.neutral_10)
            // This call needs a selected topic; its toolbarTitle is a string resource id resolved
            // through getString.
            setToolbarTitle(getString(helpCenterViewModel.getSelectedTopic()!!.toolbarTitle))
        }
    }
}
