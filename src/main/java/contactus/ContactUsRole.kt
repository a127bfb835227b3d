package contactus

/** Who is contacting support. */
enum class ContactUsRole {
    CONSUMER
}
