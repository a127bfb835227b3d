/*
 * Draws one clickable row for each entry in viewModel.topics. A click turns the row's category
 * into a HelpTopic and passes it to selectTopic.
 */
package helptopicscreen

import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import app.helpdesk.ChevronRow
import app.theme.surfaceColor
import com.app.tgtg.activities.helpdesk.HelpCenterViewModel
import com.app.tgtg.activities.helpdesk.HelpCenterViewModel.HelpTopic

/**
 * The help centre's first screen: one row per topic (order, account, about us). A row opens the
 * topic's questions.
 */
@Composable
fun TopicScreen(
    viewModel: HelpCenterViewModel
) {
    LazyColumn(modifier = Modifier.background(color = surfaceColor, shape = RectangleShape)) {
        items(viewModel.topics.size) { index ->
            ChevronRow(buttonText = viewModel.topics[index].toolbarTitle) {
                // Category 1 gives OrderTopic and 2 gives AccountTopic; any other value, such as 3
                // or 0, falls through to ReportTopic.
                when (viewModel.topics[index].category) {
                    1 -> viewModel.selectTopic(HelpTopic.OrderTopic())
                    2 -> viewModel.selectTopic(HelpTopic.AccountTopic())
                    else -> viewModel.selectTopic(HelpTopic.ReportTopic())
                }
            }
        }
    }
}
