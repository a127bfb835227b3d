/*
 * Updates the card's favorite icon to match the given favorite flag each time it is invoked.
 */
package app.discover2

internal class FavoriteIconBinder(
    private val cardHolder: NearbyItemView
) : (Boolean) -> Unit {

    override fun invoke(isFavorite: Boolean) {
        cardHolder.binding.favoriteIcon.updateIcon(isFavorite, true)
    }
}
