/*
 * Queues the PDF download for the view model's orderId and saves its id in lastDownloadId. Any
 * exception goes to the banner state instead.
 */
package app.charity.documents

import com.app.tgtg.activities.charity.CharityDocumentsViewModel

/**
 * Starts downloading PDF file from [url]
 */
internal suspend fun startDownloadOfPickupPdf(viewModel: CharityDocumentsViewModel, url: String) {
    try {
        viewModel.repository
            .enqueueDownload(url, viewModel.orderId)
            .let {
                viewModel.lastDownloadId = it
            }
    } catch (e: Exception) {
        viewModel.bannerState.value.postValue(e.message)
    }
}
