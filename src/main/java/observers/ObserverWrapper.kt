package observers

import androidx.lifecycle.Observer
import app.event.Event

/**
 * Hands the content of each event to [handler] once, however often it is observed again.
 */
class ObserverWrapper<T>(private val handler: (T) -> Unit) : Observer<Event<T>?> {
    override fun onChanged(value: Event<T>?) {
        if (value == null || value.hasBeenHandled) return
        value.hasBeenHandled = true
        handler(value.content)
    }
}
