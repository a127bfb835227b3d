/*
 * Shows or hides the fragment's loading popup from a boolean flag.
 */
package app.manufacturer.ui

open class LoadingVisibilityAction(private val fragment: ItemListFragment) : 
    Function1<Boolean, Unit> {

    override fun invoke(show: Boolean) {
        // A show request while the fragment is not visible falls through to hide.
        if (show && fragment.isVisible) {
            fragment.loadingPopup.value.show(fragment.view)
        } else {
            fragment.loadingPopup.value.hide()
        }
    }
}
