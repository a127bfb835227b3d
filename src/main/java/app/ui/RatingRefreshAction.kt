/*
 * Advances the owning rating sheet to its next step when invoked.
 */
package app.ui

class RatingRefreshAction(private val owner: RatingBottomSheet) : () -> Unit {
    override fun invoke() {
        val initialState = RatingBottomSheet.INITIAL_STATE
        owner.showNextStep()
    }
}
