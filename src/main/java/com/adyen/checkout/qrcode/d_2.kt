/*
 * Routes values from many observed streams through one observer, with b choosing which reaction
 * runs and c holding the object that receives the value. Each branch casts c and the value to the
 * types it expects, so b and the type of c must be paired correctly; a mismatch fails with a
 * ClassCastException at the cast. The branches update one screen each: a QR timer, an image,
 * opt-in navigation, a country picker, paged map results, a loading popup and payment-method
 * removal.
 */
package com.adyen.checkout.qrcode

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.lifecycle.Observer
import app.auth3.NetworkUtils
import app.browse.map.BrowseMapFragment
import app.browse.map.ClearLoadingLambda
import app.browse.map.RefreshMapLambda
import app.model.UiAction
import app.navigation.IntentRequest
import app.navigation.NavigationRequest
import app.prefs.PrefsStore
import app.ui.CountryPopup
import app.ui.SnackbarHelper
import com.app.tgtg.R
import com.app.tgtg.activities.charity.CharityDocumentsActivity
import com.app.tgtg.activities.filter.FiltersViewModel
import com.app.tgtg.activities.login.optin.OptInActivity
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailActivity
import com.app.tgtg.map.cluster.ClusterItemImpl
import com.app.tgtg.model.remote.Country
import com.app.tgtg.model.remote.item.response.Item
import kotlinx.coroutines.launch
import terms.login.TermsBottomSheet
import timber.log.Timber

/**
 * b is compared against 0 to 5, and any other value falls through to the payment-detail branch; c
 * is kept for as long as this observer is.
 */
class d_2(
    val b: Int,
    val c: Any?
) : Observer<Any?> {

    /**
     * Every branch casts arg to a non-null type, so a null value throws at the cast whatever b is.
     */
    override fun onChanged(arg: Any?) {
        when (b) {
            // The library's own timer observer: QRCodeView.onTimerTick is private.
            0 -> QRCodeView::class.java.getDeclaredMethod("onTimerTick", TimerData::class.java)
                .apply { isAccessible = true }.invoke(c as QRCodeView, arg as TimerData)
            1 -> {
                val activity = c as CharityDocumentsActivity
                val bitmap = arg as Bitmap
                (activity.binding.documentImage as ImageView).setImageBitmap(bitmap)
            }
            2 -> {
                val activity = c as OptInActivity
                val request = arg as NavigationRequest
                // Navigation requests that are not IntentRequest are ignored here.
                if (request is IntentRequest) {
                    // Three outcomes: a non-modal screen closes and opens the target; a modal
                    // first run that can continue opens the target on top without finishing; any
                    // other modal case only closes with a slide-down.
                    if (!activity.isModal) {
                        activity.finish()
                        activity.startActivity(request.createIntent(activity))
                        activity.overridePendingTransition(
                            R.anim.slide_in_from_right_to_left,
                            R.anim.slide_out_from_right_to_left
                        )
                    } else if (activity.isModal && !activity.isUpdate && activity.canContinue) {
                        // Only the modal path records the opt-in as seen; the non-modal path does
                        // not write this flag.
                        PrefsStore.setOptInSeen(true)
                        activity.startActivity(request.createIntent(activity))
                        activity.overridePendingTransition(
                            R.anim.slide_in_from_right_to_left,
                            R.anim.slide_out_from_right_to_left
                        )
                    } else {
                        activity.finish()
                        activity.overridePendingTransition(R.anim.stay, R.anim.slide_out_from_top_to_bottom)
                    }
                }
            }
            3 -> {
                val sheet = c as TermsBottomSheet
                @Suppress("UNCHECKED_CAST")
                val list = arg as ArrayList<Country>
                // The spinner is hidden on both outcomes, before the list is checked.
                sheet.binding!!.loading.visibility = View.GONE
                // An empty country list counts as a failure, so the sheet shows a generic error
                // and closes.
                if (list.isEmpty()) {
                    Toast.makeText(sheet.context, R.string.generic_err_undefined_error, Toast.LENGTH_SHORT).show()
                    sheet.dismiss()
                } else {
                    sheet.countryPopup = CountryPopup(sheet.requireContext(), list, TermsBottomSheet.CountrySelectListener(sheet))
                    val model = sheet.viewModel
                    val context = sheet.requireContext()
                    // The default is stored on the view model first, and updateCountry then reads
                    // it back from there.
                    model.country = NetworkUtils.defaultSelection(context, list)
                    sheet.updateCountry(sheet.viewModel.country)
                }
            }
            4 -> {
                val fragment = c as BrowseMapFragment
                // list is one page of results; earlier pages are already in fragment.items.
                val list = arg as ArrayList<Item>
                // Only an exception thrown while launching is caught and logged, so the rest of
                // this branch still runs.
                try {
                    fragment.launch { RefreshMapLambda(fragment).invoke() }
                } catch (e: Throwable) {
                    Timber.e("Exception Ignored: $e")
                }
                // A copy is taken so that adding this page does not change fragment.items itself.
                val items = ArrayList(fragment.items)
                if (items.isEmpty() && list.isEmpty()) {
                    val filter = fragment.filtersViewModel.filtersRepository.primaryValue
                    // A null filter gives null != true for both checks, so with no filter state
                    // the action is a plain cancel; otherwise the user is offered a reset of the
                    // filters and a reload.
                    if (filter?.hasAnyFilter() != true && filter?.hasSearchText() != true) {
                        fragment.handleAction(UiAction.CancelAction)
                    } else {
                        fragment.handleAction(UiAction.PerformAction { FiltersViewModel.run { fragment.filtersViewModel.resetFilters() }; fragment.loadMode() })
                    }
                    ClearLoadingLambda(fragment).invoke()
                    fragment.clusterRenderer.clearAll()
                    fragment.mapAdapter.clear()
                } else {
                    if (fragment.shouldCenter) {
                        fragment.centerOnSelectedLocation()
                    }
                    // The flag is cleared first, so cluster setup happens once and uses only this
                    // page's items.
                    if (fragment.needsClusterSetup) {
                        fragment.needsClusterSetup = false
                        fragment.clusterManagerAdapter.addItems(list.map { ClusterItemImpl(it) })
                        fragment.clusterManagerAdapter.cluster()
                    }
                    items.addAll(list)
                    fragment.showItems(items)
                    // A full page of 400 items means more may follow
                    if (list.size == 400) {
                        // Pre-increment: with page 0 this stores 1 and requests page 1.
                        fragment.loadPage(++fragment.page)
                    } else if (items.isNotEmpty() && fragment.visibleRegion != null) {
                        // No break: every item is checked, and isInside is true if any item's
                        // position lies in the visible region.
                        var isInside = false
                        for (item in items as ArrayList<Item>) {
                            val region = fragment.visibleRegion
                            if (region != null && region.contains(ClusterItemImpl(item).position)) {
                                isInside = true
                            }
                        }
                        // When nothing loaded is on screen, the camera moves to the current
                        // location if one is known.
                        if (!isInside) {
                            fragment.currentLatLng?.let { location -> fragment.moveCamera(location, true) }
                        }
                    }
                    // A full page of 400 leaves loading shown for the next page; for example, 400
                    // then 120 clears only after the second page.
                    if (list.size < 400) {
                        ClearLoadingLambda(fragment).invoke()
                    }
                }
            }
            5 -> {
                val activity = c as PurchaseSuccessActivity
                val isLoading = arg as Boolean
                if (isLoading) {
                    activity.loadingPopup.show(activity.binding.root)
                } else {
                    activity.loadingPopup.hide()
                }
            }
            else -> {
                val activity = c as PaymentDetailActivity
                val result = arg as Pair<*, *>
                if (result.first as Boolean) {
                    val adapter = activity.paymentMethodsAdapter
                    if (adapter != null) {
                        // The position arrives as any Number and is narrowed to Int.
                        val position = (result.second as Number).toInt()
                        // The section lookup is the list library's own (FastItemAdapter.remove).
                        adapter.remove(position)
                    }
                    val current = activity.paymentMethodsAdapter
                    // The add-card label appears only when the adapter exists and is empty; a null
                    // adapter hides it.
                    activity.setAddCardLabelVisible(current != null && current.itemCount == 0)
                    // The removal snackbar is shown on success even when there was no adapter to
                    // remove from.
                    val snackbar = SnackbarHelper(activity)
                    snackbar.setMessage(R.string.payment_method_snack_card_removed)
                    snackbar.marginsSource = activity
                    snackbar.showWithMargins()
                } else {
                    Toast.makeText(activity, R.string.payment_methods_toast_unknown_error, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
