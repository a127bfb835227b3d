/*
 * Forwards star clicks to onStarSelected with a next-step callback for the sheet.
 */
package app.ui

import android.view.View

class ViewClickHandler(val owner: RatingBottomSheet) : (View) -> Unit {

    override fun invoke(view: View) {
        RatingBottomSheet.onStarSelected(view, owner, RefreshIconsInvoker(owner))
    }
}
