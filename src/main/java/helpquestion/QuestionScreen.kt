package helpquestion

import androidx.compose.runtime.Composable
import app.helpdesk.HelpCenterScreen
import com.app.tgtg.activities.helpdesk.HelpCenterViewModel

/** The questions of the selected topic, one row each; a row opens its answer. */
@Composable
fun QuestionScreen(
    viewModel: HelpCenterViewModel
) {
    HelpCenterScreen(viewModel = viewModel)
}
