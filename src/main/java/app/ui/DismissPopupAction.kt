/*
 * Closes the debug popup window; popupWindow must be set, or `!!` throws.
 */
package app.ui

class DismissPopupAction(private val popUp: DebugPopUpWindow) : () -> Unit {

    override fun invoke() {
        popUp.popupWindow!!.dismiss()
    }
}
