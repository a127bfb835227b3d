/*
 * Passes each LiveData value, null included, straight to callback; kind is checked, but every
 * branch, else included, makes the same call, so its value changes nothing.
 */
package app.itemview.callbacks

import androidx.lifecycle.Observer

class FeatureObserver(val kind: Int, val callback: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> callback(value)
            1 -> callback(value)
            2 -> callback(value)
            3 -> callback(value)
            4 -> callback(value)
            5 -> callback(value)
            6 -> callback(value)
            7 -> callback(value)
            8 -> callback(value)
            else -> callback(value)
        }
    }
}
