/*
 * Dismisses the rating sheet when the given view is clicked.
 */
package app.ui

import android.view.View

class DismissSheetAction(private val sheet: RatingBottomSheet) : (View) -> Unit {

    override fun invoke(it: View) {
        sheet.dismiss()
    }
}
