package contactus

/**
 * A row of the contact-us list: a subject ([ContactUsEntryItem]) or a topic under it ([ContactUsLinkItem]).
 */
interface ContactUsListItem {
    val titleRes: Int
}
