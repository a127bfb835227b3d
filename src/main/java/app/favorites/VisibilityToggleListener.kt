/*
 * Shows the loading popup only when asked and the fragment is visible; otherwise hides it.
 */
package app.favorites

class VisibilityToggleListener(private val fragment: FavoritesFragment) : (Boolean) -> Unit {
    override fun invoke(show: Boolean) {
        if (show && fragment.isVisible) {
            fragment.loadingPopup.value.show(fragment.view)
        } else {
            fragment.loadingPopup.value.hide()
        }
    }
}
