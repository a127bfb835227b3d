package contactus

import com.app.tgtg.R

/**
 * What went wrong with an order, picked under a subject when contacting support.
 */
enum class ContactUsLinkItem(override val titleRes: Int) : ContactUsListItem {
    STORE_CLOSED(R.string.contact_us_link_store_closed),
    ALLERGIC_TO_ORDER(R.string.contact_us_link_allergic_to_order),
    DELIVERY_PROBLEM(R.string.contact_us_link_delivery_problem),
    MISSED_COLLECTION_WINDOW(R.string.contact_us_link_missed_collection_window),
    MISSED_COLLECTION_CONTACT_AGAIN(R.string.contact_us_link_missed_collection_contact_again),
    NO_SELECTION(R.string.contact_us_link_no_selection)
}
