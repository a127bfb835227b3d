/*
 * Handles clicks for fifteen owners, one per value of b from 0 to 13 plus a final default, each
 * casting c to its screen, fragment or view. Code 0 passes the click by reflection to a private
 * static method of QRCodeView. Other codes decrease checkout quantity, toggle a filter, open
 * checkout from a pre-purchase popup, decline optional tracking in two places, expand a store row,
 * open a sort sheet, navigate back, toggle a list mode, share a referral message or dismiss a
 * share sheet. Every handler works only through c and, for code 0 and the default, the clicked
 * view.
 */
package com.adyen.checkout.qrcode

import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import android.view.View
import app.model.Category
import app.ui.callbacks2.EmbeddedCheckoutFragment
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.HiddenStoresActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.alviza.AlviZaActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentActivity
import com.app.tgtg.activities.tabmorestuff.invitefriends.InviteFriendsActivity
import com.app.tgtg.model.remote.item.response.Item
import com.braze.ui.inappmessage.views.InAppMessageModalView
import app.cookies.CookiesDialogFragment
import app.filters.FiltersFragment
import app.impact.MoreStuffFragment
import app.navigation.Navigator
import app.discover3.SearchFragment
import app.discover3.SearchResultsRefreshAction
import app.storelist.MultipleStoreExpandedView
import app.ui.PurchaseShareSheet
import app.ui.SortBottomSheet

class c_2(val b: Int, val c: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (b) {
            // The clicked view is passed as the second argument, and the null receiver calls the
            // method as static.
            0 -> {
                // QRCodeView
                // The copy button's listener body, private in the library.
                QRCodeView::class.java.getDeclaredMethod("initView\$lambda-0", QRCodeView::class.java, View::class.java)
                    .apply { isAccessible = true }.invoke(null, this.c as QRCodeView, v)
            }

            1 -> {
                // EmbeddedCheckoutFragment
                val fragment = this.c as EmbeddedCheckoutFragment
                // The new quantity is one less than the current one; any lower limit is left to
                // updateQuantity.
                fragment.updateQuantity(fragment.viewModel.quantity - 1)
            }

            2 -> {
                // FiltersBottomSheetFragment
                val bottomSheet = this.c as FiltersFragment
                bottomSheet.toggleFoodType(Category.MEAL)
            }

            3 -> {
                // ItemViewActivity: opens the checkout from the pre-purchase popup
                val activity = this.c as ItemViewActivity
                // The popup flag is cleared and the screen event tracked first. item.value!!
                // throws if no item is loaded, and the two saved-state values are null when
                // absent.
                activity.viewModel.prePurchasePopupActive = false
                activity.trackScreenEvent("Pre_Purchase_Popup")
                val item = activity.viewModel.item.value!!
                EmbeddedCheckoutFragment.newFillerInstance(
                    item as Item,
                    activity.viewModel.savedStateHandle.get<String>("enter_from") as String?,
                    "adyencheckout://com.app.tgtg.itemview",
                    activity.viewModel.savedStateHandle.get<String>("fillerType") as String?
                ).show(activity.supportFragmentManager, "CHECKOUT")
            }

            4 -> {
                // CookiesDialogFragment
                val fragment = this.c as CookiesDialogFragment
                // All consents are switched off and each category declined before saving; saving
                // happens only if something changed. Tracking is then initialised, the dismissal
                // logged and the optional callback run, and the dialog is closed last.
                fragment.trackingConsentViewModel.setAllConsents(false)
                fragment.trackingConsentViewModel.declineMarketing()
                fragment.trackingConsentViewModel.declineAnalytics()
                fragment.trackingConsentViewModel.declinePersonalization()
                if (fragment.trackingConsentViewModel.hasChanges()) {
                    fragment.trackingConsentViewModel.saveChanges()
                }
                fragment.initialiseAllTracking()
                fragment.eventTrackingManager.logEventWithValue(
                    AnalyticsEvent.ACTION_TRACKING_OPTIN, "Opt_In", "Dismissed"
                )
                fragment.onAcceptCallback?.invoke()
                fragment.dismiss()
            }

            5 -> {
                // MultipleStoreExpandedView: hides the collapsed row and shows the expanded content
                val itemView = this.c as MultipleStoreExpandedView
                val binding = itemView.binding
                // Expanding hides the collapsed row and shows the expanded content along with both
                // arrows.
                binding.multipleStoreCollapsedView.visibility = View.GONE
                binding.multipleStoreExpandedView.visibility = View.VISIBLE
                binding.arrowView.visibility = View.VISIBLE
                binding.downArrowView.visibility = View.VISIBLE
            }

            6 -> {
                val fragment = this.c as SearchFragment

                // A new sort sheet is created on each tap, wired to refresh this fragment's
                // results and shown on the parent fragment manager; the tap is logged afterwards.
                val sortByBottomSheetFragment = SortBottomSheet()
                sortByBottomSheetFragment.listener = SearchResultsRefreshAction(fragment)
                sortByBottomSheetFragment.show(
                    fragment.parentFragmentManager, "SortByBottomSheetFragment"
                )

                val searchViewModel = fragment.searchViewModel
                searchViewModel.analytics.logEvent(AnalyticsEvent.ACTION_LIST_SORTBY_TAPPED)
            }

            7 -> {
                // MoreStuffFragment
                val moreStuffFragment = this.c as MoreStuffFragment
                // An empty code string and false are passed to the campaign code screen.
                Navigator.showCampaignCode(
                    moreStuffFragment.requireActivity(), "", false
                )
            }

            8 -> {
                // ProfileActivity
                val activity = this.c as ProfileActivity
                activity.onBackPressedDispatcher.onBackPressed()
            }

            9 -> {
                // HiddenStoresActivity: toggles the list mode between 0 and 1
                val activity = this.c as HiddenStoresActivity
                val viewModel = activity.viewModel
                val mode = viewModel.getListMode().value
                // Null or any non-zero mode becomes 0, and only 0 becomes 1; for example, 1 gives
                // 0, 0 gives 1 and null gives 0.
                if (mode == null || mode != 0) {
                    viewModel.getListMode().setValue(0)
                } else {
                    viewModel.getListMode().setValue(1)
                }
            }

            10 -> {
                // AlviZaActivity
                val activity = this.c as AlviZaActivity
                activity.onBackPressedDispatcher.onBackPressed()
            }

            11 -> {
                // TrackingConsentActivity
                val activity = this.c
                (activity as TrackingConsentActivity).getViewModel().declineMarketing()
                // The three categories are declined without first calling setAllConsents. The
                // consent is saved and the "Necessary" choice logged before finishConsent ends the
                // flow.
                activity.getViewModel().declineAnalytics()
                activity.getViewModel().declinePersonalization()
                if (activity.getViewModel().hasChanges()) {
                    activity.getViewModel().saveChanges()
                }
                activity.saveConsent()
                EventTracker.instance.logEventWithValue(
                    AnalyticsEvent.ACTION_TRACKING_OPTIN, "Opt_In", "Necessary"
                )
                activity.finishConsent()
            }

            12 -> {
                // InviteFriendsActivity
                val activity = this.c as InviteFriendsActivity
                // The fixed address fills the placeholder in the share-message template, and the
                // subject is passed to shareText separately.
                val url = String.format(
                    activity.getString(R.string.referral_share_message),
                    "https://share.example/"
                )

                val subject = activity.getString(R.string.referral_share_subject)
                activity.shareText(url, subject)
            }

            13 -> {
                // PurchaseShareSheet
                val sheet = this.c as PurchaseShareSheet
                // The sheet is dismissed before the feed callback runs.
                sheet.dismiss()
                sheet.onFeedClick.run()
            }

            else -> {
                // InAppMessageModalView
                val view = this.c as InAppMessageModalView
                InAppMessageModalView.d(view, v)
            }
        }
    }
}
