/*
 * Calls the owner sheet's showReasons with "content" and its contentReasons.
 */
package app.ui

class TrackContentClick(
    private val owner: RatingBottomSheet
) : () -> Unit {

    override fun invoke() {
        with(owner) {
            showReasons("content", contentReasons)
        }
    }
}
