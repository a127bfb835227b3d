/*
 * Handles one-shot events: the first delivery of a non-null event marks it handled and, if its
 * content is non-null, tells the fragment its bucket list is ready.
 */
package app.discover3

import app.event.Event

class OneShotLambda(private val fragment: DiscoverFragment) : Function1<Event<Unit>?, Unit> {
    override fun invoke(event: Event<Unit>?) {
        if (event != null) {
            // The content is handed out only once
            val content = if (event.hasBeenHandled) {
                null
            } else {
                // The event is marked handled even when its content is null.
                event.hasBeenHandled = true
                event.content
            }
            if (content != null) {
                fragment.onBucketListReady()
            }
        }
    }
}
