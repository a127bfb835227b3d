/*
 * Stores the positive reasons on the order rating, then moves the sheet to its next step.
 */
package app.ui

import android.view.View

class SubmitReasonsAction(private val sheet: RatingBottomSheet) : (View) -> Unit {

    override fun invoke(it: View) {
        with(sheet) {
            // An empty list leaves any earlier positiveReasons unchanged.
            if (positiveFeedback.isNotEmpty()) orderRating.positiveReasons = positiveFeedback
            showNextStep()
        }
    }
}
