/*
 * Enumerates the feedback rating values, matched by their exact names.
 */
package com.app.tgtg.model.remote.feedback

import kotlinx.serialization.Serializable

@Serializable
enum class FeedbackRating {
    NONE,
    HAPPY,
    NEUTRAL,
    SAD,
    SKIP_REVIEW,
    DEEPLINK,
    DOWNLOAD
}
