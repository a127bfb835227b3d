package app.prefs

import kotlinx.serialization.Serializable

/**
 * A payment left for a third party (a bank app, a redirect) to finish, saved so the app can reopen
 * it when it comes back: when it was started, where the provider sends the user back, and the item.
 */
@Serializable
data class ResumePaymentData(
    var timestamp: Long = 0L,
    var url: String? = null,
    var itemId: String? = null
)
