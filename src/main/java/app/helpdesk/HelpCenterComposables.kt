/*
 * Renders the help center's question list as tappable chevron cards for the topic selected in the
 * view model, and draws nothing when no topic is selected. A tap either switches to the payment
 * topic or records the question as current and switches to an answer topic.
 */
package app.helpdesk

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.app.tgtg.R
import com.app.tgtg.activities.helpdesk.HelpCenterViewModel
import app.theme.iconTintColor
import app.theme.rowTextStyle
import app.theme.surfaceColor

@Composable
fun HelpCenterScreen(
    viewModel: HelpCenterViewModel
) {
    val topRequests = viewModel.getSelectedTopic()
    if (topRequests != null) {
        LazyColumn(modifier = Modifier.background(color = surfaceColor, shape = RectangleShape)) {
            // Rows are built by index, so the click handler can fetch the same question from the
            // list.
            items(topRequests.listOfQuestions.size) { index ->
                ChevronRow(buttonText = topRequests.listOfQuestions[index].titleRes) {
                    // Looked up only when the row is tapped, using the index captured for this
                    // row.
                    val question = topRequests.listOfQuestions[index]
                    when (question.type) {
                        // Type 9 goes to the payment topic without setting currentTopic.
                        9 -> {
                            viewModel.selectTopic(HelpCenterViewModel.HelpTopic.PaymentTopic)
                        }
                        else -> {
                            // Stored before the topic switch, so it is already in place when the
                            // answer topic is selected.
                            viewModel.currentTopic = question
                            viewModel.selectTopic(HelpCenterViewModel.HelpTopic.AnswerTopic())
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun ChevronRow(@StringRes buttonText: Int, onClick: () -> Unit) {
    // Modifier order matters: padding comes before clickable, so the 16 by 6 dp margin around each
    // card does not respond to taps.
    Card(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp)
            .clickable { onClick() }
            .background(color = surfaceColor, shape = RectangleShape),
        RoundedCornerShape(10),
        elevation = 2.dp
    ) {
        Row(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Text(
                text = stringResource(id = buttonText),
                modifier = Modifier.weight(1f),
                style = rowTextStyle
            )
            // The chevron carries no content description and is tinted with the theme icon color.
            Image(
                painter = painterResource(id = R.drawable.system_icon_chevron_right_primary_30),
                contentDescription = null,
                alignment = Alignment.Center,
                colorFilter = ColorFilter.tint(iconTintColor)
            )
        }
    }
}
