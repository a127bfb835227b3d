/*
 * Builds the help-centre content as plain values. Each question method returns a new HelpItem made
 * from fixed string resources. orderHelp, accountHelp and reportHelp wrap lists of those items
 * into a HelpRequest with category 1, 2 or 3 and the order passed in, null included. Nothing is
 * cached, so every call yields fresh objects.
 */
package app.helpdesk

import app.auth2.UserRepository
import com.app.tgtg.R
import com.app.tgtg.model.remote.Order

/**
 * The help topics of a screen, read through the user's repository. The questions' answers are
 * local; the [HelpItem.type] numbers are the actions of HelpCenterActionClick: 1 allergy,
 * 2 store closed (help), 3 bad order, 4 delivery, 7 missed pickup, 8 store closed.
 */
class HelpTopics(val userRepository: UserRepository) {

    /**
     * The positional arguments fill name, titleRes, secondaryResId, type and buttonResId. Because
     * buttonResId is set, showButton defaults to true. fallbackResId defaults to the question's
     * own title, so with primaryResId left at 0 the answer is titled by the question.
     */
    fun itemsDamaged() = HelpItem("ItemsDamaged", R.string.helpdesk_question_items_damaged,
        R.string.helpdesk_answer_items_damaged, 3, R.string.helpdesk_button_contact_store_issue, contactType = 1)

    fun itemsMissing() = HelpItem("ItemsMissing", R.string.helpdesk_question_items_missing,
        R.string.helpdesk_answer_items_missing, 3, R.string.helpdesk_button_contact_store_issue, contactType = 1)

    fun issueWithMyOrder() = HelpItem("IssueWithOrder", R.string.helpdesk_question_issue_with_order,
        R.string.helpdesk_answer_issue_with_order, 3, R.string.helpdesk_button_contact_store_issue, contactType = 1)

    fun wrongItems() = HelpItem("WrongItems", R.string.helpdesk_question_wrong_items,
        R.string.helpdesk_answer_wrong_items, 3, R.string.helpdesk_button_contact_store_issue, contactType = 1)

    /**
     * Unable-to-collect and store-closed share contactType 2 but differ in type, 7 against 8, so
     * the contact subject is the same while the button action differs.
     */
    fun unableToCollect() = HelpItem("UnableToCollect", R.string.helpdesk_question_unable_to_collect,
        R.string.helpdesk_answer_unable_to_collect, 7, R.string.helpdesk_button_missed_pickup, contactType = 2)

    fun tooLate() = HelpItem("StoreClosed", R.string.helpdesk_question_store_closed,
        R.string.helpdesk_answer_store_closed, 8, R.string.helpdesk_button_store_closed, contactType = 2)

    /**
     * No type or button is given, so type stays 0 and buttonResId stays null; showButton therefore
     * defaults to false and this answer has no action button.
     */
    fun adjustPickupTime() = HelpItem("AdjustPickupTime", R.string.helpdesk_question_adjust_pickup_time,
        R.string.helpdesk_answer_adjust_pickup_time, contactType = 4)

    fun allergies() = HelpItem("Allergies", R.string.helpdesk_question_allergies,
        R.string.helpdesk_answer_allergies, 1, R.string.helpdesk_button_allergies, contactType = 3)

    fun myOrderTopic() = HelpItem("Delivery", R.string.helpdesk_question_delivery,
        R.string.helpdesk_answer_delivery, 4, R.string.helpdesk_button_delivery, contactType = 1)

    /**
     * The list keeps this sequence of nine questions, and order is passed through as given, null
     * included.
     */
    fun orderHelp(order: Order?) = HelpRequest(
        R.string.helpdesk_topic_my_order, 1,
        listOf(itemsDamaged(), itemsMissing(), issueWithMyOrder(), wrongItems(), unableToCollect(), tooLate(),
            adjustPickupTime(), allergies(), myOrderTopic()),
        order,
    )

    /**
     * These questions give only a name, a title and an answer, so each has type 0, no button and
     * contactType 0.
     */
    fun accountHelp(order: Order?) = HelpRequest(
        R.string.helpdesk_topic_account, 2,
        listOf(
            HelpItem("ChangeEmail", R.string.helpdesk_question_change_email, R.string.helpdesk_answer_change_email),
            HelpItem("DeleteAccount", R.string.helpdesk_question_delete_account, R.string.helpdesk_answer_delete_account),
        ),
        order,
    )

    /**
     * The single question turns the Instagram link on and the need-help link off; it is the only
     * item built here that changes those two defaults.
     */
    fun reportHelp(order: Order?) = HelpRequest(
        R.string.helpdesk_topic_about, 3,
        listOf(
            HelpItem("FollowUs", R.string.helpdesk_question_follow_us, R.string.helpdesk_answer_follow_us,
                showInstagram = true, showNeedHelp = false),
        ),
        order,
    )
}
