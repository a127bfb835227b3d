/*
 * Renders the downloaded document for the view model's orderId on the IO dispatcher if the file
 * exists. Otherwise, or on any exception, it posts a message to the banner state.
 */
package app.charity.documents

import com.app.tgtg.activities.charity.CharityDocumentsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads available successful DDF into [fileState]
 */
internal suspend fun downloadOfDdfComplete(viewModel: CharityDocumentsViewModel) {
    try {
        viewModel.repository
            .getDocumentFile(viewModel.orderId)
            .apply {
                if (exists()) {
                    withContext(Dispatchers.IO) {
                        renderSinglePage(viewModel, path)
                    }
                } else {
                    // The Exception is only a source for the message text posted to the banner.
                    viewModel.bannerState.value.postValue(Exception("No such file").message)
                }
            }
    } catch (e: Exception) {
        viewModel.bannerState.value.postValue(e.message)
    }
}
