package app.callbacks

import android.app.Activity

/** Where the phone prompt goes on from: its screen and the receipt the destinations belong to. */
class DrareFenNavigator(private val activity: Activity, private val receiptId: String?) {
    fun getActivity(): Activity = activity
    fun getDestination(): String? = receiptId
}
