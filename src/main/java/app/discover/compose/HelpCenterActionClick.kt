/*
 * Handles a click on the help center's action button. It first logs an analytics event with the
 * current topic's name, then maps the topic's numeric type to a follow-up topic and hands it to
 * viewModel.selectTopic. Most branches build a QuestionTopic from ContactUsEntryData, which
 * carries the selected topic's order and a screen name that records whether that order exists.
 * Other branches select a fixed topic, or a CareerTopic that holds a URL from the user config. A
 * missing topic, or a type outside 1 to 12, selects nothing.
 */
package app.discover.compose

import app.analytics.AnalyticsEvent
import com.app.tgtg.R
import com.app.tgtg.activities.helpdesk.HelpCenterViewModel
import com.app.tgtg.activities.helpdesk.HelpCenterViewModel.HelpTopic
import com.app.tgtg.model.remote.Order
import contactus.ContactUsEntryData
import contactus.ContactUsEntryItem
import contactus.ContactUsLinkItem
import app.auth2.UserRepository

/**
 * Implements () -> Unit, so an instance can be passed straight in as a button's onClick. It keeps
 * only the view model and reads all topic state fresh on each click.
 */
class HelpCenterActionClick(val viewModel: HelpCenterViewModel) : () -> Unit {
    override fun invoke() {
        val model = viewModel
        val event = AnalyticsEvent.OTHER_HELPCENTER_ACTION_CLICKED
        val currentTopic = model.currentTopic
        // The event is sent only when there is a topic and it has a name. Without them, the
        // routing below still runs.
        if (currentTopic != null) {
            val name = currentTopic.name
            if (name != null) {
                model.repository.trackEventWithProperty(
                    event,
                    "Topic",
                    name
                )
            }
        }
        // With no current topic, the type falls back to 0, so a missing topic and an untyped topic
        // take the same path.
        val type: Int = model.currentTopic?.type ?: 0
        // 0 stands for a topic without a type
        val actionIndex = if (type == 0) {
            -1
        } else {
            // 0 becomes -1, which no branch matches, so nothing is selected. Any other value is
            // used as it is: for example, 7 routes to the missed pickup question.
            type
        }
        // These shared defaults serve several branches. BAD_ORDER_EXPERIENCE is the entry item for
        // types 1, 2, 3, 7 and 8, and STORE_CLOSED is the link for types 2 and 8.
        val link = ContactUsLinkItem.STORE_CLOSED
        val entryItem = ContactUsEntryItem.BAD_ORDER_EXPERIENCE
        val userRepository: UserRepository = model.userRepository

        when (actionIndex) {
            //  creates the help question for allergy
            1 -> {
                val linkItem = ContactUsLinkItem.ALLERGIC_TO_ORDER
                // The order comes from the selected topic and may be null.
                val relatedOrder: Order? = model.getSelectedTopic()?.order
                // The screen name is "order" when the selected topic has an order and "helpDesk"
                // otherwise. getSelectedTopic is called again here rather than reusing
                // relatedOrder.
                val screenName = if (model.getSelectedTopic()?.order != null) "order" else "helpDesk"
                model.selectTopic(HelpTopic.QuestionTopic(
                    ContactUsEntryData(
                        entryItem = entryItem,
                        linkItem = linkItem,
                        order = relatedOrder,
                        screenName = screenName
                    )
                ))
            }

            //  creates the help question for a closed store
            2 -> {
                val relatedOrder: Order? = model.getSelectedTopic()?.order
                val screenName = if (model.getSelectedTopic()?.order != null) "order" else "helpDesk"
                // The data matches type 8 except that isHelp is true here.
                model.selectTopic(HelpTopic.QuestionTopic(
                    ContactUsEntryData(
                        entryItem = entryItem,
                        isHelp = true,
                        linkItem = link,
                        order = relatedOrder,
                        screenName = screenName
                    )
                ))
            }

            //  creates the help question for a bad order experience
            3 -> {
                val relatedOrder: Order? = model.getSelectedTopic()?.order
                val screenName = if (model.getSelectedTopic()?.order != null) "order" else "helpDesk"
                // No linkItem is passed, so ContactUsEntryData's default link applies.
                model.selectTopic(HelpTopic.QuestionTopic(
                    ContactUsEntryData(
                        entryItem = entryItem,
                        isHelp = true,
                        order = relatedOrder,
                        screenName = screenName
                    )
                ))
            }

            //  creates the help question for delivery
            4 -> {
                // Delivery is the only question branch here that replaces both the entry item and
                // the link.
                val newSubject = ContactUsEntryItem.DELIVERY_ISSUE
                val relatedOrder: Order? = model.getSelectedTopic()?.order
                val linkItem = ContactUsLinkItem.DELIVERY_PROBLEM
                val screenName = if (model.getSelectedTopic()?.order != null) "order" else "helpDesk"
                model.selectTopic(HelpTopic.QuestionTopic(
                    ContactUsEntryData(
                        entryItem = newSubject,
                        linkItem = linkItem,
                        order = relatedOrder,
                        screenName = screenName
                    )
                ))
            }

            // Types 5, 6 and 10 select fixed topics and carry no order.
            5 -> model.selectTopic(HelpTopic.DeliveryTopic)
            6 -> model.selectTopic(HelpTopic.ContactTopic)
            //  creates the help question for missed pickup
            7 -> {
                val linkItem = ContactUsLinkItem.MISSED_COLLECTION_WINDOW
                val relatedOrder: Order? = model.getSelectedTopic()?.order
                val screenName = if (model.getSelectedTopic()?.order != null) "order" else "helpDesk"
                model.selectTopic(HelpTopic.QuestionTopic(
                    ContactUsEntryData(
                        entryItem = entryItem,
                        linkItem = linkItem,
                        order = relatedOrder,
                        screenName = screenName
                    )
                ))
            }

            //  creates the help question for a closed store
            8 -> {
                val relatedOrder: Order? = model.getSelectedTopic()?.order
                val screenName = if (model.getSelectedTopic()?.order != null) "order" else "helpDesk"
                model.selectTopic(HelpTopic.QuestionTopic(
                    ContactUsEntryData(
                        entryItem = entryItem,
                        linkItem = link,
                        order = relatedOrder,
                        screenName = screenName
                    )
                ))
            }

            //  creates the help question for store suggestion
            9 -> {
                val newSubject = ContactUsEntryItem.STORE_SUGGESTION
                val relatedOrder: Order? = model.getSelectedTopic()?.order
                // Unlike the other question branches, this one passes no screenName, so the data
                // class default is used.
                model.selectTopic(HelpTopic.QuestionTopic(
                    ContactUsEntryData(
                        entryItem = newSubject,
                        order = relatedOrder
                    )
                ))
            }

            10 -> model.selectTopic(HelpTopic.ChatTopic)
            //  opens the careers page
            11 -> {
                // The !! throws if the config has no careers URL.
                val careersUrl = userRepository.config().careersUrl!!
                model.selectTopic(HelpTopic.CareerTopic(careersUrl, R.string.webview_careers_title))
            }
            //  opens the education page
            12 -> {
                val educationUrl = userRepository.config().educationUrl!!
                // The education page reuses CareerTopic and differs only in its URL and title
                // resource. The !! throws when educationUrl is null.
                model.selectTopic(HelpTopic.CareerTopic(educationUrl, R.string.webview_education_title))
            }
        }
    }

}
