package navigation

import androidx.lifecycle.MutableLiveData

/**
 * Events a view model sends its screen, such as a [app.navigation.NavigationRequest]; each is
 * delivered to the observers active when it is sent.
 */
class EventChannel : MutableLiveData<Any?>() {
    fun emit(event: Any?) {
        value = event
    }
}
