/*
 * Holds the document's URL, type and order id, read from saved-state keys, along with the live
 * data that the activity both posts into and observes. Each state is a lazy MutableLiveData
 * exposed read-only beside it. A PICKUP download's id is stored when it is enqueued, and
 * onDownloadComplete acts only on a broadcast carrying that id.
 */
package com.app.tgtg.activities.charity

import androidx.annotation.MainThread
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.charity.documents.DocumentDownloader
import app.charity.documents.DocumentType
import app.charity.documents.downloadOfDdfComplete
import app.charity.documents.loadImage
import java.io.File
import kotlinx.coroutines.launch

class CharityDocumentsViewModel(
    state: SavedStateHandle,
    val repository: DocumentDownloader,
) : ViewModel() {
    val url: String? = state.get<String>("URL")
    val type: DocumentType? = state.get<DocumentType>("TYPE")
    val orderId: String? = state.get<String>("ORDER_ID")
    /**
     * Null until enqueueDownload returns, so a completion that arrives before then never matches;
     * each new download overwrites the id.
     */
    var lastDownloadId: Long? = null

    /**
     * The lazy is forced on the next line, so the data exists from construction; the activity
     * posts to it through loadingState.value.
     */
    val loadingState = lazy {
        MutableLiveData(false)
    }
    val loadingLiveData: LiveData<Boolean> = loadingState.value

    val bannerState = lazy {
        MutableLiveData<String>()
    }
    val bannerLiveData: LiveData<String> = bannerState.value

    val urlState = lazy {
        MutableLiveData<String>()
    }
    val urlLiveData: LiveData<String> = urlState.value

    val fileState = lazy {
        MutableLiveData<File>()
    }
    val fileLiveData: LiveData<File> = fileState.value

    /** The first page of a PDF document, rendered to show. */
    val pageState = lazy {
        MutableLiveData<Bitmap>()
    }
    val pageLiveData: LiveData<Bitmap> = pageState.value

    @MainThread
    fun startDownloadOfPickupPdf(url: String) {
        viewModelScope.launch {
            lastDownloadId = repository.enqueueDownload(url, orderId)
        }
    }

    @MainThread
    fun loadImage(file: File) {
        viewModelScope.launch {
            // The PDF's first page is rendered and shown; one that can't be rendered is reported
            // on the banner, as after a download.
            try {
                // Calls the imported top-level loadImage with this view model, not this method,
                // which takes only a File.
                loadImage(this@CharityDocumentsViewModel, file)
            } catch (e: Exception) {
                bannerState.value.postValue(e.message)
            }
        }
    }

    @MainThread
    fun onDownloadComplete(id: Long) {
        // With a stored id of 42, a broadcast for 43 from any other download does nothing, while
        // one for 42 clears loading and runs downloadOfDdfComplete.
        if (lastDownloadId == id) {
            loadingState.value.postValue(false)
            viewModelScope.launch {
                downloadOfDdfComplete(this@CharityDocumentsViewModel)
            }
        }
    }
}
