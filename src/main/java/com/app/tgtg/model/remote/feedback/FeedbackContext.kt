/*
 * Names the context of a feedback submission; DEFAULT is its only value.
 */
package com.app.tgtg.model.remote.feedback

import kotlinx.serialization.Serializable

@Serializable
enum class FeedbackContext {
    DEFAULT
}
