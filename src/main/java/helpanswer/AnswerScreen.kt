package helpanswer

import androidx.compose.runtime.Composable
import app.discover.compose.HelpCenterScreen
import com.app.tgtg.activities.helpdesk.HelpCenterViewModel

/** The answer to the current question, with its action button and the "contact us" link. */
@Composable
fun AnswerScreen(
    viewModel: HelpCenterViewModel
) {
    HelpCenterScreen(viewModel = viewModel)
}
