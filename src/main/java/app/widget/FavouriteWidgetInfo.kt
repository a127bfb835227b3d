/*
 * Holds every state the widget repository can return, as one sealed set of Parcelable and
 * serializable cases. Callers can branch over it exhaustively and pass or store a state as it is.
 */
package app.widget

import android.os.Parcelable
import com.app.tgtg.model.remote.widgets.response.FavouriteWidgetItem
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

sealed interface FavouriteWidgetInfo : Parcelable {

    @Parcelize
    @Serializable
    object Loading : FavouriteWidgetInfo

    /**
     * The repository builds this only when the response it uses has a non-empty item list, and
     * copies both fields from that response.
     */
    @Parcelize
    @Serializable
    data class Available(val currentTime: String?, val items: List<FavouriteWidgetItem>?) :
        FavouriteWidgetInfo

    @Parcelize
    @Serializable
    object NoInternet : FavouriteWidgetInfo

    @Parcelize
    @Serializable
    object NoUser : FavouriteWidgetInfo

    @Parcelize
    @Serializable
    object MyStoreUser : FavouriteWidgetInfo

    @Parcelize
    @Serializable
    object NoFavourites : FavouriteWidgetInfo

    @Parcelize
    @Serializable
    data class Unavailable(val message: String) : FavouriteWidgetInfo

    @Parcelize
    @Serializable
    object Failure : FavouriteWidgetInfo
}
