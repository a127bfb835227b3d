/*
 * Holds the repositories and the LiveData state that BrowseBucketActivity observes for a filler
 * bucket. Each state is written through its mutable field and observed through the read-only field
 * beside it.
 */
package com.app.tgtg.activities.tabdiscover.browsebuckets

import app.analytics.EventTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import app.auth2.EventRepository
import app.auth2.ItemRepository

class BrowseBucketViewModel(
    val itemRepository: ItemRepository,
    val eventRepository: EventRepository,
    val bucketRepository: EventTracker?, savedStateHandle: SavedStateHandle
) : ViewModel() {

    val PAGE_LIMIT = 50

    // bucket
    val mutableBucket = MutableLiveData<DiscoverBucket>()
    val bucket: LiveData<DiscoverBucket> = mutableBucket

    // fillerType
    lateinit var fillerType: String

    // states
    val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading
    val mutableEmpty = MutableLiveData<Boolean>()
    val empty: LiveData<Boolean> = mutableEmpty
    /**
     * The activity sets this to true when the filler type is empty.
     */
    val mutableError = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = mutableError

}
