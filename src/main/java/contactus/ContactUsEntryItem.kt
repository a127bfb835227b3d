package contactus

import kotlinx.serialization.Serializable

/**
 * The subject a user picks when contacting support.
 */
@Serializable
enum class ContactUsEntryItem {
    BAD_ORDER_EXPERIENCE,
    DELIVERY_ISSUE,
    STORE_SUGGESTION,
    CONSUMER_GENERAL_QUESTION
}
