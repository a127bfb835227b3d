/*
 * Draws the help center page for the view model's current topic. A card holds a title, optional
 * body text, an optional action button and an optional Instagram button, and below it sits an
 * optional "need further help" link. Each element reads viewModel.currentTopic while composing.
 * The action button is wired to HelpCenterActionClick, the Instagram button to InstagramClick, and
 * the further help link to a lambda that logs analytics and selects a question topic from the
 * topic's contact type. HelpActionButton and StringHelpButton both delegate to the private
 * HelpButton, which fixes size, padding, shape and colour.
 */
package app.discover.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.analytics.AnalyticsEvent
import app.theme.ColoredTextStyles
import com.app.tgtg.R
import com.app.tgtg.activities.helpdesk.HelpCenterViewModel
import com.app.tgtg.activities.helpdesk.HelpCenterViewModel.HelpTopic
import contactus.ContactUsEntryData
import contactus.ContactUsEntryItem
import contactus.ContactUsLinkItem
import theme.AppColors
import theme.AppTextStyles

@Composable
fun HelpCenterScreen(viewModel: HelpCenterViewModel) {
    // The outer column fills the width and paints the screen background behind the card and the
    // further help section.
    Column(
        modifier = Modifier.fillMaxWidth().background(AppColors.screenBackground, RectangleShape),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The card is padded by 15. cardRadius feeds both the shape and the elevation after it, so
        // one change moves both.
        val cardRadius = 10f
        Card(
            modifier = Modifier.fillMaxWidth().padding(15.dp),
            shape = RoundedCornerShape(cardRadius.dp),
            elevation = cardRadius.dp
        ) {
            Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                // The title is picked as follows: with no topic, textId is null and no title is
                // drawn; a primaryResId of 0 switches to fallbackResId; any other primaryResId is
                // used directly. For example, primaryResId 0 with a fallback id F shows F.
                val helpTopic = viewModel.currentTopic
                // the fallback title is used when the topic has no primary title
                val textId: Int? = if (!(helpTopic != null && helpTopic.primaryResId == 0)) {
                    helpTopic?.primaryResId
                } else {
                    helpTopic?.fallbackResId
                }
                if (textId != null) {
                    Text(stringResource(textId), Modifier.fillMaxWidth(), style = AppTextStyles.titleStyle)
                }
                // The body text is drawn only when the topic has a secondary resource id, 12dp
                // below the title.
                val secondaryId: Int? = viewModel.currentTopic?.secondaryResId
                if (secondaryId != null) {
                    Text(stringResource(secondaryId), Modifier.fillMaxWidth().padding(top = 12.dp),
                        style = AppTextStyles.bodyStyle)
                }
                val buttonTopic = viewModel.currentTopic
                // The button needs both showButton true and a non-null buttonResId. The !! on
                // buttonId below depends on this check.
                if ((buttonTopic?.showButton ?: false) && buttonTopic?.buttonResId != null) {
                    val buttonId: Int? = buttonTopic?.buttonResId
                    StringHelpButton(buttonId!!, HelpCenterActionClick(viewModel))
                }
                val instagramTopic = viewModel.currentTopic
                // The Instagram button needs showInstagram true and a non-empty configured URL. A
                // null or "" URL hides it, which keeps InstagramClick's own null check from being
                // the only guard.
                val showInsta = if (instagramTopic?.showInstagram ?: false) {
                    val instaUrl: String? = viewModel.userRepository.config().instagramUrl
                    !(instaUrl == null || instaUrl.isEmpty())
                } else {
                    false
                }
                if (showInsta) {
                    HelpActionButton(InstagramClick(viewModel))
                }
            }
        }
        // This section sits outside the card and is shown only when the topic asks for it. A
        // missing topic counts as false.
        val showNeedHelp = viewModel.currentTopic?.showNeedHelp ?: false
        if (showNeedHelp) {
            val onClick: () -> Unit = {
                val event = AnalyticsEvent.OTHER_HELPCENTER_CONTACT_CLICKED
                val topic = viewModel.currentTopic
                if (topic != null) {
                    val name = topic.name
                    if (name != null) {
                        // As in HelpCenterActionClick, the event is logged only when the topic and
                        // its name are both non-null.
                        viewModel.repository.trackEventWithProperty(event, "Topic", name)
                    }
                }
                // 0 stands for a topic without a contact type
                val contactType: Int = viewModel.currentTopic?.contactType ?: 0
                val parsedHelpTopic: Int = if (contactType == 0) -1 else contactType
                val questionType = ContactUsEntryItem.BAD_ORDER_EXPERIENCE
                when (parsedHelpTopic) {
                    // Contact types 1, 2 and 3 build identical data: a bad order experience,
                    // isHelp true, screen "helpDesk". No branch attaches an order, unlike the
                    // action button's handler.
                    1 -> viewModel.selectTopic(
                        HelpTopic.QuestionTopic(
                            ContactUsEntryData(entryItem = questionType, isHelp = true, screenName = "helpDesk")
                        )
                    )
                    2 -> viewModel.selectTopic(
                        HelpTopic.QuestionTopic(
                            ContactUsEntryData(entryItem = questionType, isHelp = true, screenName = "helpDesk")
                        )
                    )
                    3 -> viewModel.selectTopic(
                        HelpTopic.QuestionTopic(
                            ContactUsEntryData(entryItem = questionType, isHelp = true, screenName = "helpDesk")
                        )
                    )
                    // Type 4 differs from types 1 to 3 only by isHelp being false.
                    4 -> viewModel.selectTopic(
                        HelpTopic.QuestionTopic(
                            ContactUsEntryData(entryItem = questionType, isHelp = false, screenName = "helpDesk")
                        )
                    )
                    else -> viewModel.selectTopic(
                        HelpTopic.QuestionTopic(
                            ContactUsEntryData(
                                entryItem = ContactUsEntryItem.CONSUMER_GENERAL_QUESTION,
                                isHelp = true,
                                linkItem = ContactUsLinkItem.NO_SELECTION,
                                screenName = "helpDesk"
                            )
                        )
                    )
                }
            }
            // The lambda is handed over as is; NeedFurtherHelpSection remembers its own wrapper
            // around it.
            NeedFurtherHelpSection(onClick)
        }
    }
}

/**
 * Shows a centred prompt with a clickable link text under it. The text gets 26dp top padding and
 * the link 6dp.
 */
@Composable
fun NeedFurtherHelpSection(onClick: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(stringResource(R.string.helpdesk_need_further_help), Modifier.padding(top = 26.dp),
            style = AppTextStyles.bodyStyle)
        // the click handler is remembered until onClick changes
        val rememberedClick = remember(onClick) { { onClick.invoke() } }
        // The link's padding comes before clickable in the chain, so the padded area is outside
        // the touch target.
        Text(stringResource(R.string.helpdesk_need_further_help_btn),
            Modifier.padding(top = 6.dp, end = 10.dp).clickable(onClick = rememberedClick),
            style = AppTextStyles.linkStyle)
    }
}

/**
 * A rounded button with the Instagram label, used for the Instagram link.
 */
@Composable
fun HelpActionButton(
    onClick: () -> Unit
) {
    // The label is fixed, so only the click handler differs between uses.
    HelpButton(R.string.discover_not_live_here_insta_button, onClick)
}

/**
 * This takes a string resource id as its label and forwards it unchanged, giving the same look as
 * the Instagram button.
 */
@Composable
fun StringHelpButton(
    text: Int,
    onClick: () -> Unit
) {
    HelpButton(text, onClick)
}

@Composable
private fun HelpButton(text: Int, onClick: () -> Unit) {
    // The sides get 54dp and the top 28dp. bottomPadding is also the corner radius, so changing it
    // moves both.
    val sidePadding = 54f
    val bottomPadding = 20f
    // The corner radius of 20dp on a 44dp tall button comes close to a full pill shape, which
    // would need 22dp.
    Button(
        onClick = onClick,
        modifier = Modifier.padding(sidePadding.dp, 28.dp, sidePadding.dp, bottomPadding.dp).fillMaxWidth()
            .height(44.dp),
        shape = RoundedCornerShape(bottomPadding.dp),
        colors = ButtonDefaults.buttonColors(backgroundColor = AppColors.buttonBackground)
    ) {
        // The label is centred and drawn with the white text style on the button background
        // colour.
        Text(stringResource(text), textAlign = TextAlign.Center, style = ColoredTextStyles.whiteTextStyle)
    }
}
