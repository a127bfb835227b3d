/*
 * Routes clicks from many screens through one listener. The kind passed at construction picks a
 * branch, and target is cast to the type that branch needs, so a kind paired with the wrong target
 * throws ClassCastException on click. The branches cover checkout, consent, onboarding, sharing,
 * navigation, a hidden server-selection pop-up, filter and section-entry clicks, request
 * cancelling and dismissal. Only kind 12 reads the clicked view; every other branch depends on
 * target alone.
 */
package app.ui.callbacks2

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.PopupWindow
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import app.analytics.AnalyticsEvent
import app.auth3.ActivityLauncher
import app.auth3.NetworkUtils
import app.auth3.UiUtils
import app.details.CookieDetails
import app.cookies.CookiesDialogFragment
import app.discover2.NearbyItemView
import app.input.ThrottledClickListener
import app.items.ItemEntry
import app.items.ItemSection
import logging.Logger
import onboarding.OnboardingFragment
import app.requests.RequestCanceller
import app.sections.ChildClickListener
import app.sections.EmptySectionMessage
import app.ui.DebugPopUpWindow
import app.ui.ServerListLoader
import app.widgets.Dismissible
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.ItemViewViewModel
import com.app.tgtg.activities.main.fragments.manufacturers.ManufacturerItemDetailsActivity
import com.app.tgtg.activities.main.fragments.manufacturers.about.ManufacturerAboutActivity
import com.app.tgtg.activities.tabdiscover.model.buckets.NearbyItem
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentActivity
import com.app.tgtg.activities.tabmorestuff.co2esaved.Co2eSavedActivity
import com.app.tgtg.activities.tabmorestuff.telvarex.TelvaRexActivity
import com.app.tgtg.activities.tabmorestuff.telvarex.TelvaRexViewModel
import com.app.tgtg.customview.SearchAndFilterView
import com.app.tgtg.model.remote.item.response.Item
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ClickDispatcher2(val kind: Int, val target: Any) : View.OnClickListener {
	override fun onClick(view: View) {
		when(kind) {
			// Kind 0 selects donation option 2.
			0 -> {
				target as EmbeddedCheckoutFragment
				target.selectDonationOption(2)
			}
			1 -> {
				target as AlertDialog
				target.dismiss()
			}
			// Kind 2 keeps only necessary tracking. Options are loaded first so that the two
			// declines apply to the current choices, and the choices are saved only when
			// hasChanges reports a change.
			2 -> {
				val fragment = target as CookiesDialogFragment
				fragment.trackingConsentViewModel.loadConsentOptions()
				fragment.trackingConsentViewModel.declineAnalytics()
				fragment.trackingConsentViewModel.declineMarketing()
				if (fragment.trackingConsentViewModel.hasChanges()) {
					fragment.trackingConsentViewModel.saveConsentChoices()
				}
				fragment.initialiseAllTracking()
				fragment.eventTrackingManager.trackEventWithProperty(AnalyticsEvent.ACTION_TRACKING_OPTIN, "Opt_In", "Necessary")
				// The accept callback runs before the dialog is dismissed.
				fragment.onAcceptCallback?.invoke()
				fragment.dismiss()
			}
			// Kind 3 skips onboarding: it tracks completion, tells the login view model and
			// finishes the host activity.
			3 -> {
				val fragment = target as OnboardingFragment
				fragment.eventTrackingManager.trackEvent(AnalyticsEvent.ACTION_ONBOARDING_COMPLETED)
				fragment.loginViewModel.onSkipOnboarding()
				fragment.requireActivity().finish()
			}
			// Kind 4 shares the current item; with no item loaded, the click does nothing.
			4 -> {
				val activity = target as ManufacturerItemDetailsActivity
				val item = activity.viewModel.item.value as Item?
				if (item != null) {
					val model: ItemViewViewModel = activity.viewModel
					model.eventTrackingManager.trackEvent(AnalyticsEvent.ACTION_SHARE_ITEM_INITIATED)
					UiUtils.checkFlag(48)
					UiUtils.checkFlag(10)
					// The share text embeds the item id and goes out through a system chooser.
					val sharingUrl = "https://share.example/item/" + item.information.itemId + "/delivery"
					val intent = Intent("android.intent.action.SEND")
					intent.type = "text/plain"
					intent.putExtra("android.intent.extra.TEXT", sharingUrl)
					intent.flags = 1
					activity.startActivity(Intent.createChooser(intent, ""))
				}
			}
			5 -> {
				val activity = target as ManufacturerAboutActivity
				activity.finish()
			}
			// Kind 6 passes the row's item to the card callback with "VERTICAL" for both string
			// arguments; discoverRow must be a NearbyItem.
			6 -> {
				val nearbyItemView = target as NearbyItemView
				val onItemClick = nearbyItemView.onItemCardViewClicked
				if (onItemClick != null) {
					onItemClick.invoke((nearbyItemView.discoverRow as NearbyItem).item, "VERTICAL", "VERTICAL")
				}
			}
			// Kind 7 opens the consent details for the basic data collection category.
			7 -> {
				target as TrackingConsentActivity
				target.showConsentDetails(
					CookieDetails(
						"BASIC_DATA_COLLECTION",
						R.string.privacy_tracking_consent_technically_necessary_header,
						R.string.privacy_tracking_consent_technically_necessary_detail_description,
						listOf(androidx.activity.o_2.K(), androidx.activity.o_2.L())
					)
				)
			}
			// Kind 8 goes through the back-press dispatcher, so any registered back callbacks
			// still run.
			8 -> {
				target as Co2eSavedActivity
				target.onBackPressedDispatcher.onBackPressed()
			}
			// Kind 9 tracks a save-bag event and then opens Discover with the back stack cleared.
			9 -> {
				val activity = target as TelvaRexActivity
				val viewModel: TelvaRexViewModel = activity.viewModel
				// First_Bag is true only when the adapter holds exactly one entry and that entry's
				// magicBagCount is 0. Two entries, or one entry with a count of 2, give false.
				var isFirstBag = false
				if (activity.adapter.items.size == 1) {
					if (activity.adapter.items[0].magicBagCount == 0) {
						isFirstBag = true
					}
				}
				val properties = HashMap<String, Any>()
				properties["Source"] = "Impact_Tracking"
				properties["First_Bag"] = isFirstBag
				viewModel.repository.trackEventWithProperties(AnalyticsEvent.ACTION_SAVE_BAG, properties)
				val activityLauncher = ActivityLauncher(activity)
				activityLauncher.setDestination(ActivityLauncher.Destination.DISCOVER)
				activityLauncher.clearBackStack = true
				activityLauncher.launch()
			}
			10 -> {
				val popup = target as DebugPopUpWindow
				// Seven taps, each within 3 seconds of the first one, open the debug pop-up
				val currentTimeMillis = System.currentTimeMillis()
				val lastTapTime = popup.lastUpdated
				// lastUpdated is 0 before any tap. Example: a tap at 1000 ms sets the start and a
				// count of 1. Taps up to 4000 ms raise the count, and the seventh opens the
				// pop-up. A tap at 4100 ms restarts the count at 1.
				if (lastTapTime != 0L && currentTimeMillis - lastTapTime <= 3000L) {
					popup.selectedIndex++
				} else {
					popup.lastUpdated = currentTimeMillis
					popup.selectedIndex = 1
				}
				// The check is for exactly 7, so further quick taps after the pop-up opens push
				// the count past 7 and do not reopen it until a new series reaches 7.
				if (popup.selectedIndex == 7) {
					val activity = popup.activity
					val layoutInflater = activity.getSystemService("layout_inflater") as LayoutInflater
					popup.anchorView = layoutInflater.inflate(R.layout.debug_build_pop_up, null)
					if (popup.anchorView != null) {
						// -2 and -1 are wrap_content width and match_parent height.
						popup.popupWindow = PopupWindow(popup.anchorView, -2, -1)
						val popupView = popup.anchorView!!
						popup.confirmButton = popupView.findViewById<Button>(R.id.btnConfirm)
						popup.closeButton = popupView.findViewById<Button>(R.id.btnCancel)
						popup.radioGroup = popupView.findViewById<RadioGroup>(R.id.rgServerSelector)
						// The server list loads only when the activity is a CoroutineScope;
						// otherwise the radio group stays as inflated.
						if (activity is CoroutineScope) {
							activity.launch { ServerListLoader().load(popup) }
						}
						val confirmButton = popup.confirmButton
						if (confirmButton != null) {
							confirmButton.setOnClickListener(ThrottledClickListener(androidx.activity.j_2(6, popup)))
						}
						val cancelButton = popup.closeButton
						if (cancelButton != null) {
							cancelButton.setOnClickListener(ThrottledClickListener(androidx.fragment.app.CancelServerSwitchAction(10, popup)))
						}
						// Focusable is set before showing so the pop-up takes input; gravity 17
						// centres it with no offset.
						popup.popupWindow!!.isFocusable = true
						popup.popupWindow!!.showAtLocation(popup.anchorView, 17, 0, 0)
						NetworkUtils.dimBehind(popup.popupWindow!!)
					}
				}
			}
			// Kind 11 clears the filter state before handing the filters dot view to the callback;
			// the state update happens even when no callback is set.
			11 -> {
				val searchView = target as SearchAndFilterView
				searchView.updateFilterState(false, false)
				val onFiltersClick = searchView.onFiltersClick
				if (onFiltersClick != null) {
					val filtersDot = searchView.binding.filtersDot
					onFiltersClick.invoke(filtersDot)
				}
			}
			// Kind 12 maps the clicked view to an entry by position. The index of the first child
			// view whose id matches view.id selects the entry at that index, so childViews and
			// entries must share the same order. Null childViews or no match does nothing.
			12 -> {
				target as ChildClickListener
				val section = target.section as ItemSection
				if (section.entries.isEmpty()) {
					Logger.e(target, message = EmptySectionMessage)
				} else {
					val childViews = target.childViews
					if (childViews == null) {
						return
					}
					var i = 0
					while (i < childViews.size) {
						if (view.id == childViews[i].id) {
							val entry = section.entries[i] as ItemEntry
							target.clickHandler.onEntryClick(target.sectionIndex, entry, section)
							return
						}
						i++
					}
				}
			}
			// Kind 13 cancels the target request.
			13 -> {
				target as RequestCanceller
				target.cancel()
			}
			else -> {
				// Any other kind, negative ones included, closes a Dismissible target.
				target as Dismissible
				target.close()
			}
		}
	}
}
