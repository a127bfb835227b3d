/*
 * Forwards LiveData values to a callback: kinds 0 through 6 pass every value through, while any
 * other kind treats the value as an Event and delivers its content at most once, marking it
 * handled.
 */
package app.filters

import androidx.lifecycle.Observer
import app.event.Event

class EventOrUnhandledObserver(val kind: Int, val callback: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0, 1, 2, 3, 4, 5, 6 -> callback(value)
            else -> {
                // A non-null value that is not an Event makes this cast throw ClassCastException,
                // while a null event is ignored.
                val event = value as Event<*>?
                when (event) {
                    null -> Unit
                    else -> {
                        // Each event's content is handed on only once
                        val content: Any? = if (event.hasBeenHandled) {
                            null
                        } else {
                            event.hasBeenHandled = true
                            event.content
                        }
                        // A null content, whether the event was already handled or its content is
                        // null, skips the callback.
                        content?.let {
                            callback(it)
                        }
                    }
                }
            }
        }
    }
}
