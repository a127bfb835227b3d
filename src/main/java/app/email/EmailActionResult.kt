package app.email

/** The outcome of an e-mail request on the edit screen, and which request (type) it answers. */
class EmailActionResult(
    val success: Boolean,
    val type: Int
)
