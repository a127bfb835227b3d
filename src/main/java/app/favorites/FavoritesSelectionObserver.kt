/*
 * Passes favorites availability changes to the host activity only if it implements
 * FavoritesListener; otherwise they are dropped.
 */
package app.favorites

import app.input.FavoritesListener

class FavoritesSelectionObserver(private val fragment: FavoritesFragment) : (Boolean) -> Unit {
    override fun invoke(selected: Boolean) {
        if (fragment.requireActivity() is FavoritesListener) {
            (fragment.requireActivity() as FavoritesListener).onFavoritesAvailabilityChanged(selected)
        }
    }
}
