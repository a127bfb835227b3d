/*
 * Handles a tap on one reason tag within a category: it unchecks every tag in the group, checks
 * the tapped one and enables submit. The chosen reason is stored under the category.
 */
package app.ui

import android.view.View

class ReasonSelectAction(
    private val options: ArrayList<BadOrderRatingTagView>,
    private val option: BadOrderRatingTagView,
    private val sheet: RatingBottomSheet,
    private val category: String
) : (View) -> Unit {

    override fun invoke(view: View) {
        options.forEach { it.isChecked = false }
        option.isChecked = true
        sheet.binding.submitButton.isEnabled = true
        // Any category other than "content" or "service" stores no reason, though submit is still
        // enabled.
        when (category) {
            "content" -> sheet.selectedContentReason = option.reason
            "service" -> sheet.selectedServiceReason = option.reason
        }
    }
}
