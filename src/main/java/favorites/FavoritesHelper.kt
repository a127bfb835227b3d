package favorites

/** The item list of the discover screen's favourites bucket, refreshed when favourites change. */
typealias FavoritesHelper = app.model.SubItemAdapter
