/*
 * Reacts to LiveData changes for several screens through one observer: type picks the branch,
 * target is cast to that screen, and value is cast to the type the branch expects. An order-state
 * change becomes an error dialog whose texts are passed as string resource ids in a Bundle. A
 * Boolean shows or hides a loading popup. A country list builds a country picker, and a navigation
 * request starts an activity with a slide transition.
 */
package app.ui.callbacks2

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Observer
import app.navigation.NavigationRequest as Navigation
import app.storelist.BrowseListFragment
import app.ui.CountryPopup
import app.ui.ErrorDialog
import app.ui.LoadingPopup
import extensions.ViewExtensions
import com.app.tgtg.R
import com.app.tgtg.activities.alrivel.AlriVelCountryFragment
import com.app.tgtg.activities.alrivel.AlriVelCountryFragment.CountrySelectedListener
import com.app.tgtg.activities.alrivel.AlriVelCountryFragment.ShowPopupLambda
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.HiddenStoresActivity
import com.app.tgtg.model.remote.Country
import com.app.tgtg.model.remote.order.response.CreateOrderResponse

/**
 * LiveData observer shared by several screens; [type] selects which [target] is handled:
 *  - 0: [EmbeddedCheckoutFragment] (order creation state)
 *  - 1: [BrowseListFragment] (Boolean)
 *  - 2: [AlriVelCountryFragment] (country list)
 *  - else: [HiddenStoresActivity] (navigation event)
 */
class MultiCaseObserver(
    private val type: Int,
    private val target: Any,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (type) {
            0 -> { // Shows the reservation error matching the order state.
                val n = target as EmbeddedCheckoutFragment
                // The state may be null; null and any state not listed below fall through to the
                // unknown-state texts.
                val state = value as CreateOrderResponse.CreateOrderState?
                n.loadingOverlay?.hide()
                val bundle = Bundle()
                when (state) {
                    CreateOrderResponse.CreateOrderState.USER_BLOCKED -> {
                        bundle.putInt("title", R.string.reservation_error_title_user_blocked)
                        bundle.putInt("message", R.string.reservation_error_description_user_blocked)
                    }
                    CreateOrderResponse.CreateOrderState.SALE_CLOSED -> {
                        bundle.putInt("title", R.string.reservation_error_title_sale_closed)
                        bundle.putInt("message", R.string.reservation_error_description_sale_closed)
                        // Only the sale-closed state sets a button text; the other states leave
                        // button_text out of the bundle.
                        bundle.putInt("button_text", R.string.reservation_error_btn_sale_closed)
                    }
                    CreateOrderResponse.CreateOrderState.SOLD_OUT -> {
                        bundle.putInt("title", R.string.reservation_error_title_sold_out)
                        bundle.putInt("message", R.string.reservation_error_description_sold_out)
                    }
                    CreateOrderResponse.CreateOrderState.OVER_USER_LIMIT -> {
                        bundle.putInt("title", R.string.reservation_error_title_over_user_limit)
                        bundle.putInt("message", R.string.reservation_error_description_over_user_limit)
                    }
                    CreateOrderResponse.CreateOrderState.INSUFFICIENT_STOCK -> {
                        bundle.putInt("title", R.string.reservation_error_title_insufficient_stock)
                        bundle.putInt("message", R.string.reservation_error_description_insufficient_stock)
                    }
                    else -> {
                        bundle.putInt("title", R.string.reservation_error_title_unknown_state)
                        bundle.putInt("message", R.string.reservation_error_description_unknown_state)
                    }
                }
                val errorView = ErrorDialog()
                errorView.arguments = bundle
                // The dialog goes on the checkout's child fragment manager under the tag
                // "error_view".
                errorView.show(n.childFragmentManager, "error_view")
                // Checkout returns to step 1 after the dialog is requested, as the click
                // listener's type 0 branch also does.
                n.goToStep(1)
            }
            1 -> { // Shows the loading popup over the list only while it is visible and in state 1.
                val b2 = target as BrowseListFragment
                val hasSavedBundles = value as Boolean
                val popup = b2.prefetcherLazy.value
                // The popup shows only when the value is true, the fragment is visible and the
                // scroll listener's i equals 1. A null scroll listener makes the comparison false,
                // so the popup hides. Example: true, visible and i == 2 hides it.
                if (!hasSavedBundles || !b2.isVisible || b2.scrollListener?.i != 1) {
                    popup.hide()
                } else {
                    popup.show(b2.view)
                }
            }
            2 -> { // Country list from the select-country view model.
                val fragment = target as AlriVelCountryFragment
                val countries = value as ArrayList<Country>
                // Each new list replaces the popup and sets the field's click action again, so a
                // tap always opens the newest list.
                fragment.countryPopup = CountryPopup(fragment.context, countries, CountrySelectedListener(fragment))
                val binding = fragment.binding
                val countryField = binding!!.countryField as TextView
                ViewExtensions.setClickAction(countryField, ShowPopupLambda(fragment))
                val selectedCountry = fragment.viewModel.country
                // The field text is set only when the view model already has a country; otherwise
                // the field keeps its current text.
                if (selectedCountry != null) {
                    val binding2 = fragment.binding!!
                    val countryText = binding2.countryField as TextView
                    countryText.text = selectedCountry.displayName
                }
            }
            else -> { // Hidden stores navigation.
                val activity = target as HiddenStoresActivity
                // Requests marked forResult go through the activity's result launcher so a result
                // can come back; other requests start normally.
                if (value is Navigation && value.forResult) {
                    val intent = value.createIntent(activity)
                    activity.resultLauncher.launch(intent)
                } else if (value is Navigation) {
                    activity.startActivity(value.createIntent(activity))
                } else {
                    // Values that are not navigation requests return before any transition is
                    // overridden.
                    return
                }
                // The slide animation applies after either launch path.
                activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
            }
        }
    }
}
