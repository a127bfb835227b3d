package app.filters

import androidx.lifecycle.Observer

/**
 * Null values reach the callback too; kind has no effect here.
 */
class ProfileNavigationObserver(val kind: Int, val callback: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Every kind hands the value on unchanged
        callback(value)
    }
}
