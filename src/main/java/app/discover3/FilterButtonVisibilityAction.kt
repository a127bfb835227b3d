/*
 * Shows the fragment's loading popup over its container or hides it, depending on the flag and the
 * fragment's state.
 */
package app.discover3

import app.ui.LoadingPopup

class FilterButtonVisibilityAction(private val fragment: SearchFragment) :
    Function1<Boolean, Unit> {
    override fun invoke(shouldShow: Boolean) {
        // A null paginator makes the page check false, so the popup is hidden.
        if (shouldShow && fragment.isVisible && (fragment.paginator?.currentPage == 1)) {
            (fragment.helperLazy.value as LoadingPopup).show(fragment.binding.container)
        } else {
            (fragment.helperLazy.value as LoadingPopup).hide()
        }
    }
}
