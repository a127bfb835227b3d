package app.input

/** Told whether the favourites bucket holds any item that can still be bought. */
fun interface FavoritesListener {
    fun onFavoritesAvailabilityChanged(availableFavoritesItems: Boolean)
}
