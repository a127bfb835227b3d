package navigation

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Events a view model sends its screen, such as a [app.navigation.NavigationRequest]; each is
 * delivered to the observers active when it is sent.
 */
class EventChannel : MutableLiveData<Any?>() {
    private var sent = 0

    fun emit(event: Any?) {
        value = event
    }

    override fun setValue(value: Any?) {
        sent++
        super.setValue(value)
    }

    /** An observer added after an event was sent (a screen made again) doesn't get that event. */
    override fun observe(owner: LifecycleOwner, observer: Observer<in Any?>) {
        val seen = sent
        super.observe(owner) { if (sent > seen) observer.onChanged(it) }
    }
}
