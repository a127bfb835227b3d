/*
 * Routes one click to one of four actions, picked by the integer actionType given at construction.
 * Each branch casts target and actionData to the types that action needs, so the caller must pair
 * them correctly; a wrong pairing throws ClassCastException only when the click happens.
 */
package app.storelist

import android.view.View
import app.binding.ConsentBinding
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentActivity
import com.app.tgtg.model.remote.item.response.Item
import com.braze.ui.inappmessage.views.InAppMessageFullView
import com.google.android.material.snackbar.Snackbar

/**
 * Click listener that runs one of several actions, chosen by [actionType],
 * on [target] with [actionData].
 */
class ClickDispatcher(
    private val target: Any,
    private val actionType: Int,
    private val actionData: Any?
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Any actionType other than the three constants falls through to the else branch, which
        // expects a Snackbar and a click listener.
        when (actionType) {
            ACTION_FAVORITE -> {
                val holder = target as SingleStoreItemView
                @Suppress("UNCHECKED_CAST")
                val itemList = actionData as List<Item>
                // Only the first item of the list is used, and an empty list throws here. The icon
                // is then set to the inverse of that item's favorite flag, read after the listener
                // returns.
                holder.subItemActionListener?.onFavoriteToggled(itemList[0])
                holder.binding.favIcon.updateIcon(!itemList[0].favorite, true, true)
            }
            ACTION_CONSENT -> {
                val activity = target as TrackingConsentActivity
                val consentBinding = actionData as ConsentBinding
                activity.viewModel.setTrackingEnabled(consentBinding.analyticsSwitch.isChecked)
            }
            ACTION_DISMISS -> {
                InAppMessageFullView.c(target as InAppMessageFullView, actionData as View, view)
            }
            else -> {
                val snackbar = target as Snackbar
                val listener = actionData as View.OnClickListener
                // The caller's listener runs before the snackbar is dismissed.
                listener.onClick(view)
                snackbar.dismiss()
            }
        }
    }

    companion object {
        const val ACTION_FAVORITE = 0
        const val ACTION_CONSENT = 1
        const val ACTION_DISMISS = 2
    }
}
