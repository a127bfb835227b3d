/*
 * Handles uncaught coroutine failures for the favorites view model by posting a one-shot UI
 * action. Location errors skip, unknown-host errors offer a retry, and anything else is dismissed.
 */
package app.favorites

import app.event.Event
import app.model.UiAction
import app.network.exception.LocationException
import com.app.tgtg.activities.main.fragments.favorites.FragmentFavoritesViewModel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import java.net.UnknownHostException

class FavoritesExceptionHandler(private val viewModel: FragmentFavoritesViewModel) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        viewModel.errorLiveData.postValue(
            when (exception) {
                is LocationException -> Event(UiAction.SkipAction)
                is UnknownHostException -> Event(UiAction.RetryAction)
                else -> Event(UiAction.DismissAction)
            }
        )
        // Clears the more-pages flag and the loading state, so the screen leaves its loading state
        // after a failure.
        viewModel.hasMore = false
        viewModel.loadingLiveData.postValue(false)
    }
}
