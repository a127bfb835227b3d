/*
 * Action that advances the rating bottom sheet to its next step.
 */
package app.ui

class RefreshIconsInvoker(val owner: RatingBottomSheet) : () -> Unit {
    override fun invoke() {
        owner.showNextStep()
    }
}
