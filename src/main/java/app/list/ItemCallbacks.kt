package app.list

import app.favorites.ItemBindingData

/** What a row of the favourites list reports: a tap on the row or on its heart. */
interface ItemCallbacks {
    fun onItemClick(data: ItemBindingData)
    fun onFavoriteIconClick(data: ItemBindingData)
}
