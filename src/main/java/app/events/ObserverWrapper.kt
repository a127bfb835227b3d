package app.events

import androidx.lifecycle.Observer
import app.event.Event

/** Hands each event's content to [onEvent] once; an event already handled is skipped. */
class ObserverWrapper<T>(private val onEvent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        if (!value.hasBeenHandled) {
            value.hasBeenHandled = true
            onEvent(value.content)
        }
    }
}
