/*
 * Fetches the list data through the user repository and posts it to the view model wrapped in an
 * Event. Errors other than cancellation become a UI action: retry for an unknown host, dismiss
 * otherwise. Loading is posted false in every outcome.
 */
package app.telvarex

import com.app.tgtg.activities.tabmorestuff.telvarex.TelvaRexViewModel
import app.event.Event
import app.model.UiAction
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException

class FetchListItemsAction(private val viewModel: TelvaRexViewModel) {

    suspend operator fun invoke() {
        try {
            val response = viewModel.userRepository.fetchTelvaRex()
            viewModel.telvaRex.postValue(Event(response))
        } catch (error: Throwable) {
            if (error is CancellationException) throw error
            viewModel.events.postValue(
                if (error is UnknownHostException) Event(UiAction.RetryAction) else Event(UiAction.DismissAction))
        } finally {
            viewModel.mutableLoading.postValue(false)
        }
    }
}
