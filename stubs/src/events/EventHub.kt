// Stands in for a library event hub whose subscribers androidx.activity.g's last branch notifies (its
// owner is not known from the app): a subscriber takes an event without data.
package events

class EventHub {
    fun interface Subscriber {
        fun onEvent()
    }
}
