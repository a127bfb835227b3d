/*
 * Works out which widget state to show for the current user. Logged-out and business-mode users
 * get fixed states first. An offline device then falls back to the widget response cached in
 * prefs. Otherwise the widget endpoint is called with the user id, and the response is cached
 * before it is mapped to Available, NoFavourites or Unavailable. Every exception thrown on the way
 * is turned into Failure by the outer getOrElse.
 */
package app.widget

import android.content.Context
import app.auth3.NetworkUtils
import app.auth3.TokenUtil
import app.network.exception.ApiException
import app.prefs.PrefsStore
import app.settings.UserDataManager
import com.app.tgtg.model.remote.widgets.request.FavouriteWidgetRequest
import com.app.tgtg.model.remote.widgets.response.FavouriteWidgetResponse
import network.ApiClient
import extensions.ViewExtensions

object FavouriteWidgetRepository {
    suspend fun getFavouriteWidgetInfo(context: Context): FavouriteWidgetInfo = runCatching {
        if (!UserDataManager.isLoggedIn()) {
            return@runCatching FavouriteWidgetInfo.NoUser
        }

        if (PrefsStore.isBusinessMode()) {
            return@runCatching FavouriteWidgetInfo.MyStoreUser
        }

        // A pending refresh drops the cached widget data
        val settings = PrefsStore.userSettings
        if (settings.getBoolean(
                "${PrefsStore.currentUserId}_favouriteWidgetRefreshed",
                false
            )
        ) {
            PrefsStore.saveFavouriteWidgetData(null)
            PrefsStore.setFavouriteWidgetRefreshed(false)
        }

        // Offline: fall back to the cached widget data
        if (!NetworkUtils.isNetworkAvailable(context)) {
            val serializedFavouriteWidgetItemsResponse =
                PrefsStore.userSettings.getString(
                    "${PrefsStore.currentUserId}_favouriteWidgetData",
                    null
                )
            val favouriteWidgetItemsResponse =
                if (serializedFavouriteWidgetItemsResponse.isNullOrEmpty()) null
                else FavouriteWidgetResponse.fromJson(serializedFavouriteWidgetItemsResponse)

            // Offline, a cached response with a null or empty item list counts as no data. For
            // example, cached items = [] gives NoInternet rather than NoFavourites, because
            // noOfFavourites is not looked at here.
            return@runCatching if (favouriteWidgetItemsResponse != null) if (favouriteWidgetItemsResponse.items.isNullOrEmpty()) FavouriteWidgetInfo.NoInternet else FavouriteWidgetInfo.Available(
                currentTime = favouriteWidgetItemsResponse.currentTime,
                items = favouriteWidgetItemsResponse.items
            ) else FavouriteWidgetInfo.NoInternet
        }

        TokenUtil.validateToken()

        // The inner runCatching keeps the first failure, so recoverCatching can look at its status
        // code before anything reaches the outer handler.
        val response = runCatching {
            // Creates the shared client if none exists yet; the retry does the same check.
            if (ApiClient.instance == null) {
                ApiClient.instance = ApiClient()
            }
            ApiClient.instance!!
                .remoteApi
                .getFavoriteWidgets(
                    FavouriteWidgetRequest(
                        UserDataManager.getUserId()
                    )
                )
        }.recoverCatching { exception ->
            // On 401 the request is retried once after a successful token refresh
            if (exception is Exception && ViewExtensions.hasStatusCode(401, exception) && TokenUtil.refreshToken()) {
                if (ApiClient.instance == null) {
                    ApiClient.instance = ApiClient()
                }
                return@recoverCatching ApiClient.instance!!
                    .remoteApi
                    .getFavoriteWidgets(
                        FavouriteWidgetRequest(
                            UserDataManager.getUserId()
                        )
                    )
            }
            // Other failures, and 401s whose token refresh fails, are rethrown; getOrThrow then
            // hands them to the outer getOrElse.
            throw exception
        }.getOrThrow()

        // Runs before the response is mapped, so an empty response also replaces the cached data.
        PrefsStore.saveFavouriteWidgetData(response)

        return@runCatching if (response.items.isNullOrEmpty()) {
            // No items and zero favourites means the user has none. Any other count, such as 3
            // favourites but no items listed, gives Unavailable.
            if (response.noOfFavourites == 0) FavouriteWidgetInfo.NoFavourites else FavouriteWidgetInfo.Unavailable("")
        } else {
            FavouriteWidgetInfo.Available(
                currentTime = response.currentTime,
                items = response.items
            )
        }
    }.getOrElse { throwable ->
        // Any exception ends as Failure; only errors without an API mapping are rethrown
        try {
            throw ApiException.Factory.fromThrowable(throwable) ?: throwable
        } catch (e: Exception) {
            FavouriteWidgetInfo.Failure
        }
    }
}
