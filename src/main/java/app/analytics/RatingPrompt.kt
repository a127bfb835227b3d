package app.analytics

import android.content.Context

/**
 * The app's one rating prompt: when the current rating was started. reset starts a new rating,
 * as the order card does each time its sheet opens.
 */
class RatingPrompt(@Suppress("UNUSED_PARAMETER") context: Context) {
    var startedAt = 0L
        private set

    fun reset() {
        startedAt = System.currentTimeMillis()
    }

    companion object {
        var instance: RatingPrompt? = null
    }
}
