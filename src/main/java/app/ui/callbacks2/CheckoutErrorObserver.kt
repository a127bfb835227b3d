/*
 * Handles one of two different kinds of LiveData emission, chosen by the branch number fixed at
 * construction. Branches 0 to 3 treat the value as a ComponentError from a CheckoutFragment
 * payment component. They reset the view model, clear the active component, log the exception and
 * track a purchase-error event. The four branches differ only in the "Type" label they report. Any
 * other branch treats the value as the list of payment methods for an EmbeddedCheckoutFragment and
 * rebuilds its row of payment-method icons.
 */
package app.ui.callbacks2

import android.view.View
import androidx.lifecycle.Observer
import app.analytics.AnalyticsEvent
import app.auth3.NetworkUtils
import app.ui.PaymentOptionIconView
import com.adyen.checkout.components.ComponentError
import com.app.tgtg.model.remote.payment.PaymentMethods
import com.app.tgtg.model.remote.payment.PaymentType
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

internal class CheckoutErrorObserver(
	private val owner: BottomSheetDialogFragment,
	private val branch: Int
) : Observer<Any?> {
	override fun onChanged(value: Any?) {
		// The owner cast must match the branch: CheckoutFragment for 0 to 3 and
		// EmbeddedCheckoutFragment otherwise.
		when (branch) {
			0 -> {
				val fragment = owner as CheckoutFragment
				val componentError = value as ComponentError
				// Resetting the view model before clearing the active component returns the
				// checkout to a state where another method can be chosen.
				fragment.viewModel.reset()
				fragment.setActiveComponent(null)
				NetworkUtils.logException(componentError.exception)
				val model = fragment.viewModel
				val event = AnalyticsEvent.CORE_PURCHASE_ERROR
				model.trackEvent(event, mapOf(*
					arrayOf(
						"Type" to "GOOGLEPAY",
						"Message" to componentError.errorMessage
					)
				))
			}
			1 -> {
				val fragment = owner as CheckoutFragment
				val componentError = value as ComponentError
				fragment.viewModel.reset()
				fragment.setActiveComponent(null)
				NetworkUtils.logException(componentError.exception)
				val model = fragment.viewModel
				val event = AnalyticsEvent.CORE_PURCHASE_ERROR
				model.trackEvent(event, mapOf(*
					arrayOf(
						"Type" to "IDEAL",
						"Message" to componentError.errorMessage
					)
				))
			}
			2 -> {
				val fragment = owner as CheckoutFragment
				val componentError = value as ComponentError
				fragment.viewModel.reset()
				fragment.setActiveComponent(null)
				NetworkUtils.logException(componentError.exception)
				val model = fragment.viewModel
				val event = AnalyticsEvent.CORE_PURCHASE_ERROR
				model.trackEvent(event, mapOf(*
					arrayOf(
						"Type" to "CREDITCARD",
						"Message" to componentError.errorMessage
					)
				))
			}
			3 -> {
				val fragment = owner as CheckoutFragment
				val componentError = value as ComponentError
				fragment.viewModel.reset()
				fragment.setActiveComponent(null)
				NetworkUtils.logException(componentError.exception)
				val model = fragment.viewModel
				val event = AnalyticsEvent.CORE_PURCHASE_ERROR
				model.trackEvent(event, mapOf(*
					arrayOf(
						"Type" to "Await",
						"Message" to componentError.errorMessage
					)
				))
			}
			else -> {
				val fragment = owner as EmbeddedCheckoutFragment
				// A null list still clears the row and makes it visible, leaving it empty.
				val paymentMethods = value as List<PaymentMethods>?

				fragment.binding!!.llPaymentMethods.removeAllViews()
				fragment.binding!!.llPaymentMethods.visibility = View.VISIBLE

				// Fake-door methods get their own icon; other types are shown once per icon
				val iconResIds = HashSet<Int>()
				paymentMethods?.forEach {
					if (it.paymentType == PaymentType.FAKE_DOOR) {
						PaymentOptionIconView(
							fragment.requireActivity(),
							it.icons?.smallIcons?.get(0)?.url
						).apply {
							fragment.binding!!.llPaymentMethods.addView(this)
						}
					} else {
						// Every non-fake-door method must have a paymentType, or the non-null
						// assertion throws.
						iconResIds.add(it.paymentType!!.iconResId)
					}
				}

				// Shared icons are added only after the loop, so they always follow the fake-door
				// icons in the row.
				for (iconRes in iconResIds) {
					PaymentOptionIconView(iconRes, fragment.requireActivity())
						.apply {
							fragment.binding!!.llPaymentMethods.addView(this)
						}
				}

				fragment.binding!!.llPaymentMethods.apply {
					// The layout listener is attached only when more than three icons were added,
					// and it receives the same set of resource ids.
					if (childCount > 3) viewTreeObserver.addOnGlobalLayoutListener(
						IconRowLayoutListener(
							this,
							fragment,
							iconResIds
						)
					)
				}
			}
		}
	}
}
