package contactus

/** The contact-us list; its listener is told of the row the user picked. */
interface ContactUsList {
    fun interface Listener {
        fun dispatchEvent(event: ContactUsListItem)
    }
}
