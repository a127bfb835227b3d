package com.adyen.checkout.issuerlist

import androidx.lifecycle.Observer

/**
 * Observer of the browse list's items: ViewStateObserver's branch of the same kind handles each page.
 */
class BrowseItemsObserver(val kind: Int, val target: Any) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        ViewStateObserver(kind, target).onChanged(value)
    }
}
