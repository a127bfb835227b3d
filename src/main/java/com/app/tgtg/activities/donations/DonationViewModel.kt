package com.app.tgtg.activities.donations

import androidx.lifecycle.ViewModel
import com.app.tgtg.model.remote.item.requests.ItemRequest
import com.app.tgtg.model.remote.item.response.Item
import network.RemoteApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import app.auth2.UserRepository

class DonationViewModel(
    private val apiService: RemoteApi,
    private val userRepository: UserRepository
) : ViewModel() {

    lateinit var donation: Item

    /**
     * This blocks the calling thread until getItem returns, since runBlocking waits even when the
     * call runs on the IO dispatcher. It gives whether a donation is set afterwards.
     */
    fun loadDonation(itemId: String): Boolean {
        try {
            donation = runBlocking(Dispatchers.IO) {
                apiService.getItem(itemId, ItemRequest(userRepository.getUser().userId))
            }
        } catch (e: Exception) {
            // A failed lookup leaves the donation as it was, unset on a first load
        }
        return ::donation.isInitialized
    }
}
