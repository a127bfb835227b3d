/*
 * Sends a view click to one of several screens or view holders, chosen by an integer mode fixed at
 * construction. Each mode casts the stored target to the one type that mode expects and makes a
 * single call on it: reporting a favourite click, going back, dismissing a dialog, switching a
 * tab, opening the CO2e screen with a slide transition, or requesting a refund. Any mode outside 0
 * to 7 treats the target as a feed element holder.
 */
package app.itemview.callbacks

import android.content.Intent
import android.view.View
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentActivity
import com.app.tgtg.activities.tabmorestuff.co2esaved.Co2eSavedActivity
import com.app.tgtg.activities.tabmorestuff.contactus.autorefund.AutoRefundActivity
import com.app.tgtg.model.remote.support.RefundType
import app.locationpicker.LocationPickerView
import app.cookies.CookiesDetailDialogFragment
import app.impact.MoreStuffFragment
import app.manufacturer.ui.ItemListFragment
import app.manufacturer.ui.ManufacturerItemAdapter.ExplanationViewHolder
import app.feed.ElementViewHolder
import app.feed.model.GroupElement

/**
 * mode and target must match. A target of a different type than the one its mode casts to throws
 * ClassCastException when the view is clicked, not when the listener is built.
 */
class ActionClickListener(val mode: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val self = target as ItemViewActivity

                self.onFavoriteClicked()
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val self = target as LocationPickerView

                self.activity.onBackPressedDispatcher.onBackPressed()
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val self = target as CookiesDetailDialogFragment

                self.dismiss()
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val self = target as MainActivity

                // The back stack is cleared before the manufacturer item list is shown, so the new
                // tab does not sit on top of earlier entries.
                self.clearBackStack()
                self.showTab(ItemListFragment(), R.id.item_manufacturer)
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val self = target as ExplanationViewHolder

                self.itemChangedCallback.onExplanationClicked()
            }
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val self = target as MoreStuffFragment

                self.requireActivity().apply {
                    startActivity(Intent(this, Co2eSavedActivity::class.java))
                    overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
                }
            }
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val self = target as TrackingConsentActivity

                self.onBackPressedDispatcher.onBackPressed()
            }
            7 -> {
                @Suppress("UNCHECKED_CAST")
                val self = target as AutoRefundActivity

                self.requestRefund(RefundType.ORIGINAL_PAYMENT)
            }
            else -> {
                val holder = target as ElementViewHolder

                val item = holder.element
                val isBag = item is GroupElement
                val bag = item as? GroupElement
                // isEmpty is false both for a group that has entries and for an element that is
                // not a group, where bag is null. For example, a group with 3 entries returns
                // early, while a group with 0 entries or any other element reaches onElementClick.
                val isEmpty = bag?.entries()?.isEmpty() ?: false

                // A group with entries is not reported as a click
                if (!isEmpty && isBag) return

                holder.listener.onElementClick(holder.section, holder.rootView, item)
            }
        }
    }
}
