/*
 * Back press closes an open search first; with search hidden it finishes the host activity, if
 * any.
 */
package app.discover3

import androidx.activity.OnBackPressedCallback

internal class BackPressCallback(private val fragment: DiscoverFragment) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        if (fragment.searchVisible) {
            fragment.cancelSearch()
        } else {
            fragment.activity?.finish()
        }
    }
}
