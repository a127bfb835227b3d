/*
 * Keeps the more screen's impact and referral data as LiveData, and answers whether the current
 * user is a business user from the repository's user info.
 */
package com.app.tgtg.activities.main.fragments.morestuff

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.analytics.EventTracker
import app.auth2.UserRepository
import app.auth3.ExperimentManager

import com.app.tgtg.model.remote.user.response.Impact
import com.app.tgtg.model.remote.user.response.UserReferralResponse

class FragmentMoreViewModel(
	val userRepository: UserRepository,
	val eventTracker: EventTracker,
	private val experimentManager: ExperimentManager
) : ViewModel() {

	/**
	 * Each read-only field below is the same object as its mutable holder, so whatever other code
	 * posts to the holder reaches observers of the read-only field.
	 */
	val mutableImpact: MutableLiveData<Impact> = MutableLiveData()
	val impact: LiveData<Impact> = mutableImpact

	val mutableReferral: MutableLiveData<UserReferralResponse> = MutableLiveData()
	val referral: LiveData<UserReferralResponse> = mutableReferral

	fun isBusinessUser(): Boolean {
		return userRepository.getUserInfo().isBusiness
	}
}
