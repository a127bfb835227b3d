/*
 * Forwards a star tap, plus a next-step action, to the rating sheet.
 */
package app.ui

import android.view.View

class RatingStarClick(private val owner: RatingBottomSheet) : Function1<View, Unit> {
    override fun invoke(it: View) {
        RatingBottomSheet.onStarSelected(it, owner, RatingRefreshAction(owner))
    }
}
