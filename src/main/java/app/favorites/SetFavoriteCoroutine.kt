package app.favorites

import logging.Logger
import app.auth3.TokenUtil
import app.prefs.PrefsStore
import extensions.ViewExtensions
import com.app.tgtg.activities.main.fragments.favorites.FragmentFavoritesViewModel
import com.app.tgtg.model.remote.item.requests.SetFavoriteRequest
import com.app.tgtg.model.remote.item.response.Item
import kotlinx.coroutines.CancellationException

suspend fun updateFavorite(viewModel: FragmentFavoritesViewModel, item: Item) {
    // Every failure but cancellation, including a failed retry or refresh, is logged and swallowed
    // here.
    try {
        TokenUtil.validateToken()
        try {
            viewModel.apiService.setFavorite(item.information.itemId, SetFavoriteRequest(item.favorite))
        } catch (e: Exception) {
            // On a 401 the token is refreshed and the request is sent once more
            if (ViewExtensions.isStatusCode(401, e)) {
                if (TokenUtil.refreshToken()) {
                    viewModel.apiService.setFavorite(item.information.itemId, SetFavoriteRequest(item.favorite))
                } else {
                    throw e
                }
            } else {
                throw e
            }
        }
        // Reached only after setFavorite succeeds, on the first try or the retry.
        PrefsStore.hasFavoritesChanged = true
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Logger.e("Exception Ignored: $e")
    }
}
