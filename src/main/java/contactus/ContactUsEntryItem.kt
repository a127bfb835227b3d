/*
 * Each subject carries the string resource of its row title as titleRes, so it serves as a
 * ContactUsListItem. Entries are serializable by name, and ContactUsEntryData holds one as
 * entryItem.
 */
package contactus

import com.app.tgtg.R
import kotlinx.serialization.Serializable

/**
 * The subject a user picks when contacting support.
 */
@Serializable
enum class ContactUsEntryItem(override val titleRes: Int) : ContactUsListItem {
    BAD_ORDER_EXPERIENCE(R.string.contact_us_subject_bad_order_experience),
    DELIVERY_ISSUE(R.string.contact_us_subject_delivery_issue),
    STORE_SUGGESTION(R.string.contact_us_subject_store_suggestion),
    CONSUMER_GENERAL_QUESTION(R.string.contact_us_subject_general_question)
}
