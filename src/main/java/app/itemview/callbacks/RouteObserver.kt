/*
 * Forwards every LiveData value, null included, directly to callback; all seven numbered branches
 * and else make the same call, whatever kind holds.
 */
package app.itemview.callbacks

import androidx.lifecycle.Observer

class RouteObserver(val kind: Int, val callback: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> callback(value)
            1 -> callback(value)
            2 -> callback(value)
            3 -> callback(value)
            4 -> callback(value)
            5 -> callback(value)
            6 -> callback(value)
            else -> callback(value)
        }
    }
}
