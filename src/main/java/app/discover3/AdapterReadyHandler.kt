/*
 * Stores the FavoritesHelper it is invoked with on the fragment, replacing any earlier one.
 */
package app.discover3

import favorites.FavoritesHelper

internal class AdapterReadyHandler(private val fragment: DiscoverFragment) : Function1<FavoritesHelper, Unit> {

    override operator fun invoke(adapter: FavoritesHelper) {
        fragment.favoritesHelper = adapter
    }
}
