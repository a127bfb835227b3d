// Stands in for Braze's news feed fragment (com.appboy.ui, not served): c is the step posted once the
// feed is ready, which shows the list in place of the progress indicator.
package com.appboy.ui

import androidx.fragment.app.ListFragment

open class AppboyXamarinFormsFeedFragment : ListFragment() {
    companion object {
        @JvmStatic
        fun c(fragment: AppboyXamarinFormsFeedFragment) = fragment.setListShown(true)
    }
}
