/*
 * Routes clicks for many unrelated screens through one View.OnClickListener: the constructor's
 * kind picks a branch in onClick, and target is cast to the type that branch expects. Most
 * branches touch state on the target first, such as view-model flags or consent settings, and then
 * navigate, log, open a dialog or show checkout. So the order inside a branch is significant. Two
 * branches do more work: the manufacturer branch builds a tracking list before it opens checkout,
 * and the CO2e branch inflates and checks a popup layout. Kinds that match no listed number fall
 * through to a password-visibility toggle.
 */
package app.itemview.callbacks

import app.analytics.AnalyticsEvent
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.browse.map.BrowseMapFragment
import app.ui.callbacks2.EmbeddedCheckoutFragment
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.itemview.modules.NearByStoresModuleViewExp
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.main.fragments.manufacturers.ManufacturerItemDetailsActivity
import com.app.tgtg.activities.main.fragments.manufacturers.about.ManufacturerAboutActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.AccountDetailsActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.PrivacyActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentActivity
import com.app.tgtg.activities.tabmorestuff.co2esaved.Co2eSavedActivity
import com.app.tgtg.model.remote.item.response.PackagingOptions
import app.cookies.CookiesDialogFragment as TrackingConsentDialog
import app.details.CookieDetails
import net.jalvovia.ArrayUtils
import app.manufacturer.ui.ItemStateBinder
import map.GeoPoint
import app.model.ConsentSettings
import password.PasswordVisibilityHolder
import app.auth3.PickupTimeUtils

/** Shared click listener; [kind] selects which screen's action runs on [target] */
class ClickHandler(val kind: Int, val target: Any) : View.OnClickListener {
    /**
     * Every branch casts target to its own type, so a kind paired with the wrong target fails with
     * ClassCastException only when the view is clicked.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val activity = target as ItemViewActivity
                // pendingDismiss is set to false before the back press is dispatched, so the flag
                // is already cleared when navigation starts.
                activity.viewModel.pendingDismiss.value = false
                activity.onBackPressedDispatcher.onBackPressed()
            }
            1 -> {
                val exp = target as NearByStoresModuleViewExp
                exp.callback?.invoke()
            }
            2 -> {
                val e = target as TrackingConsentDialog
                // Opting in to everything sets all three flags to true and stamps both times with
                // the current clock, read by two separate calls.
                e.trackingConsentViewModel.consentSettings.value = ConsentSettings(true, true, true, System.currentTimeMillis(), System.currentTimeMillis())
                // The new consent is persisted only when the view model reports that it already
                // has saved settings; otherwise only the in-memory value changes.
                if (e.trackingConsentViewModel.hasSavedSettings()) {
                    e.trackingConsentViewModel.saveSettings()
                }
                e.initialiseAllTracking()
                e.eventTrackingManager.logEventWithValue(AnalyticsEvent.ACTION_TRACKING_OPTIN, "Opt_In", "Everything")
                e.onAcceptCallback?.invoke()
                // Dismissed last, after the callback has run.
                e.dismiss()
            }
            3 -> {
                val activity = target as MainActivity
                activity.resetToHome()
                // resetToHome runs before the pending-action flag is cleared.
                activity.isActionPending = false
            }
            4 -> {
                val fragment = target as BrowseMapFragment
                // With no current location the click does nothing; with known map bounds it only
                // updates the map padding; otherwise it draws a radius circle centred on the
                // current coordinates.
                if (fragment.currentLatLng != null) {
                    fragment.mapBounds?.let { bounds ->
                        fragment.mapAdapter.setPadding(bounds, null, null)
                    } ?: run {
                        fragment.drawRadiusCircle(GeoPoint(fragment.currentLatLng!!.latitude, fragment.currentLatLng!!.longitude))
                    }
                }
            }
            5 -> {
                val activity = target as ManufacturerItemDetailsActivity
                activity.viewModel.isPending = false
                // A missing enter_from is not equal to "donation", so tracking still fires; only
                // an entry from donation skips it.
                if ("donation" != activity.viewModel.savedStateHandle.get<String>("enter_from")) {
                    val item = activity.viewModel.item.value
                    val list: MutableList<String> = ArrayList()
                    if (item?.store?.weCare != null) {
                        // weCare true adds "Allergens", false adds "Surprise", and null adds
                        // nothing.
                        list.add(if (item.store.weCare == true) "Allergens" else "Surprise")
                    }
                    if (item?.information?.packagingOption != null) {
                        // Other packaging options add no label.
                        when (item.information!!.packagingOption) {
                            PackagingOptions.ADDITIONAL_CHARGES_MAY_APPLY -> list.add("Bag_Fee")
                            PackagingOptions.ADDITIONAL_CHARGES_MANDATED -> list.add("Bag_Fee_Mandated")
                            PackagingOptions.MUST_BRING_PACKAGING -> list.add("Container_Required")
                            else -> {}
                        }
                    }
                    // For an item with weCare true, MUST_BRING_PACKAGING and a pickup starting
                    // tomorrow, Know_Type becomes ["Allergens", "Container_Required",
                    // "Future_Item"].
                    if (item?.pickupInterval != null && PickupTimeUtils.isInFuture(item.pickupInterval!!.intervalStart)) {
                        list.add("Future_Item")
                    }
                    activity.viewModel.trackEvent(
                        AnalyticsEvent.SCREEN_NEED_TO_KNOW,
                        mapOf(
                            Pair("Source", "Pre_Purchase_Popup"),
                            Pair("Manufacturers_Item", true),
                            Pair("Know_Type", list),
                            Pair("Item_Type", activity.viewModel.item.value?.itemTypeForTrackingValue())
                        )
                    )
                }
                // Checkout is prepared before the fragment is shown, and the item!! below throws
                // if the item value is still null.
                activity.prepareCheckout()
                EmbeddedCheckoutFragment.Factory.newFillerInstance(
                    item = activity.viewModel.item.value!!,
                    enterFrom = activity.viewModel.savedStateHandle.get<String>("enter_from"),
                    returnUrl = "adyencheckout://manufacture.example",
                    fillerType = null
                ).show(activity.supportFragmentManager, "CHECKOUT")
            }
            6 -> {
                val binder = target as ItemStateBinder
                // If callback is null, item!! is never evaluated; otherwise a null item throws.
                binder.callback?.onItemChanged(binder.item!!)
            }
            7 -> {
                val activity = target as ManufacturerAboutActivity
                // When analytics is null no event is logged, but the activity still finishes.
                activity.analytics?.logEvent(AnalyticsEvent.ACTION_ONBOARDING_COMPLETED)
                activity.finish()
            }
            8 -> {
                val activity = target as AccountDetailsActivity
                activity.onBackPressedDispatcher.onBackPressed()
            }
            9 -> {
                val activity = target as PrivacyActivity
                activity.onBackPressedDispatcher.onBackPressed()
            }
            10 -> {
                val activity = target as TrackingConsentActivity
                // Opens the marketing cookie details with its header and description strings and a
                // two-element list built from the two calls shown.
                activity.showCookieDetails(
                    CookieDetails(
                        "MARKETING",
                        R.string.privacy_tracking_consent_marketing_header,
                        R.string.privacy_tracking_consent_marketing_detail_description,
                        ArrayUtils.asMutableList(androidx.activity.o_2.H(), androidx.activity.o_2.I())
                    )
                )
            }
            11 -> {
                val activity = target as Co2eSavedActivity
                val dialog = Dialog(activity)
                val view = activity.layoutInflater.inflate(R.layout.co2e_info_popup, null, false)
                // missingId always holds the view being checked next, so the exception names the
                // first required child absent from the inflated popup.
                var missingId = R.id.btnPositive
                val btnPositive = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btnPositive) as Button?
                if (btnPositive != null) {
                    missingId = R.id.ivCover
                    if (androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.ivCover) as ImageView? != null) {
                        missingId = R.id.tvDescription
                        if (androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tvDescription) as TextView? != null) {
                            missingId = R.id.tvTitle
                            if (androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tvTitle) as TextView? != null) {
                                val layout = view as LinearLayout
                                // The popup's button gets a listener built with this dialog and
                                // kind 6.
                                btnPositive.setOnClickListener(ContextMenuActionListener(dialog, 6))
                                dialog.setContentView(layout)
                                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, and a
                                // ColorDrawable of 0 is transparent, so only the layout's own
                                // background shows.
                                dialog.window?.setLayout(-1, -2)
                                dialog.window?.setBackgroundDrawable(ColorDrawable(0))
                                dialog.show()
                                // Returning here skips the throw once all four views were found.
                                return
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
            }
            else -> {
                // Every kind outside 0 to 11 ends up here.
                val holder = target as PasswordVisibilityHolder
                holder.editText?.let { editText ->
                    val selectionEnd = editText.selectionEnd
                    // Masked text becomes plain, and plain text becomes masked.
                    if (holder.editText?.transformationMethod is PasswordTransformationMethod) {
                        editText.transformationMethod = null
                    } else {
                        editText.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    // selectionEnd is -1 when there is no cursor; otherwise the caret is put back
                    // where it was, since swapping the transformation method can move it.
                    if (selectionEnd >= 0) {
                        editText.setSelection(selectionEnd)
                    }
                    holder.refresh()
                }
            }
        }
    }
}
