/*
 * Holds the post-purchase screen's state across configuration changes. Launch arguments are read
 * on demand from the SavedStateHandle, and the activity observes the LiveData flags and share
 * intents. The nullable sharing objects are set by the activity in onCreate and cleared in
 * onDestroy, and trackSharing reports the start of a share to the analytics tracker.
 */
package com.app.tgtg.activities.postpurchase.success.purchase

import android.content.Intent

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.facebook.CallbackManager
import app.analytics.AnalyticsEvent
import app.analytics.EventTracker

import livedata.MutableLiveDataState

import app.sharing.SharingHelper

class PurchaseSuccessViewModel(
    val savedStateHandle: SavedStateHandle,
    private val analytics: EventTracker,
) :
    ViewModel() {
    var callbackManager: CallbackManager? = null

    var sharingHelper: SharingHelper? = null

    val isLoading: MutableLiveDataState<Boolean> = MutableLiveDataState()

    val shareIntents: MutableLiveDataState<Intent> = MutableLiveDataState()

    val isFinished: MutableLiveDataState<Boolean> = MutableLiveDataState()

    val isFailed: MutableLiveDataState<Boolean> = MutableLiveDataState()

    /** Whether a share to Instagram has started. */
    val shareStarted: MutableLiveDataState<Boolean> = MutableLiveDataState()

    /**
     * Falls back to a one-element list when the key is absent, so callers see an empty list only
     * when one was stored.
     */
    val destinations: ArrayList<String>
        get() = savedStateHandle["destinations"] ?: arrayListOf("Nothing")

    /**
     * Every event is tagged as a post-purchase share, and media names the target, e.g. "Instagram"
     * from the activity.
     */
    fun trackSharing(media: String) {
        val params = HashMap<String, Any>()
        params["Type"] = "Post_Purchase"
        params["Media"] = media
        analytics.logEventWithParams(AnalyticsEvent.CORE_SHARING_INITIATED, params)
    }

    val isManufacture: Boolean
        get() = savedStateHandle["isManufacture"] ?: false

    val sharingUrl: String?
        get() = savedStateHandle["sharingUrl"]
}
