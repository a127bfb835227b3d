/*
 * Holds the LiveData through which InviteFriendsActivity receives referral data, loading state and
 * coupon actions, plus the saved state and repositories the activity calls directly. It loads
 * nothing itself; the activity writes these values.
 */
package com.app.tgtg.activities.tabmorestuff.invitefriends

import app.analytics.EventTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.app.tgtg.model.remote.user.response.UserReferralResponse
import app.event.Event
import app.model.UiAction
import app.auth2.UserRepository

class InviteFriendsViewModel(
    val savedStateHandle: SavedStateHandle,
    val userRepository: UserRepository,
    val referralRepository: EventTracker,
): ViewModel() {
    val referralLiveData = MutableLiveData<Event<UserReferralResponse>>()
    val loadingLiveData = MutableLiveData<Boolean>()
    /**
     * The same object as loadingLiveData, typed read-only for observers.
     */
    val isLoadingLiveData = loadingLiveData as LiveData<Boolean>
    val couponsLiveData = MutableLiveData<Event<UiAction>>()
}
