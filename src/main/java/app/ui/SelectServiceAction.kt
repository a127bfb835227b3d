/*
 * Passes the service key and the sheet's service reasons to showReasons.
 */
package app.ui

class SelectServiceAction(private val owner: RatingBottomSheet) : Function0<Unit> {
    override fun invoke() {
        owner.showReasons("service", owner.serviceReasons)
    }
}
