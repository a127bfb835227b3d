package com.adyen.checkout.issuerlist

import androidx.lifecycle.Observer
import app.storelist.BrowseListFragment

/**
 * Observer of the browse list's items: each new value goes to the list.
 */
class a_2(val kind: Int, val target: Any) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        (target as BrowseListFragment).showItems(value)
    }
}
