/*
 * Pairs an email status response with an integer source value, both read-only.
 */
package app.email

import com.app.tgtg.model.remote.user.response.EmailStatusResponse

class EmailStatusWithSource(
    val response: EmailStatusResponse,
    val source: Int
)
