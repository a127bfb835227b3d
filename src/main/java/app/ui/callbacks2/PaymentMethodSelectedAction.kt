/*
 * Handles a tap on an entry in the embedded checkout's payment-method list, acting only on methods
 * whose card status is ACTIVE. A fake-door method without vouchers opens a FakePaymentDialog. Any
 * other method is selected and either opens its embedded payment screen or, when the quantity
 * exceeds stock, shows a toast instead. Both paths then track a selection event.
 */
package app.ui.callbacks2

import android.os.Bundle
import android.widget.Toast
import app.analytics.AnalyticsEvent
import app.ui.FakePaymentDialog
import com.app.tgtg.R
import com.app.tgtg.model.remote.payment.CardStatus
import com.app.tgtg.model.remote.payment.PaymentMethodWrapper
import com.app.tgtg.model.remote.payment.PaymentType

internal class PaymentMethodSelectedAction(private val fragment: EmbeddedCheckoutFragment) :
	(Any?) -> Unit {
	override fun invoke(any: Any?) {
		val wrapper = any as PaymentMethodWrapper
		val methods = wrapper.paymentMethods
		if (methods != null && methods.cardStatus == CardStatus.ACTIVE) {
			if (methods.paymentType == PaymentType.FAKE_DOOR && !methods.hasVouchersEnabled) {
				val args = Bundle()
				// The icon URL and display name are added only when present, so the dialog can
				// receive an empty bundle.
				methods.icons?.largeIcons?.firstOrNull()?.url?.let {
					args.putString("paymentMethodIcon", it)
				}

				methods.recurringInfo?.getDisplayValue(PaymentType.FAKE_DOOR)?.let {
					args.putString("paymentMethodName", it)
				}

				FakePaymentDialog().also {
					it.arguments = args
				}.also {
					// Keeping the dialog on the fragment lets the fragment reach it after it is
					// shown.
					fragment.childDialog = it
				}.show(fragment.childFragmentManager, "ape_view")
			} else {
				fragment.viewModel.selectPaymentMethod(methods)
				// A missing item counts as 0 available. For example, a quantity of 3 with 2 items
				// available shows the toast with "2" and re-enables buying instead of continuing.
				if (fragment.viewModel.quantity > (fragment.viewModel.item?.itemsAvailable ?: 0)) {
					Toast.makeText(
						fragment.requireContext(),
						String.format(
							fragment.resources.getString(R.string.checkout_view_toast_voucher_not_applicable_for_quantity),
							(fragment.viewModel.item?.itemsAvailable ?: 0).toString()
						),
						Toast.LENGTH_LONG
					).show()
					fragment.setBuyEnabled(true)
				} else {
					// The buy button is disabled and loading is shown before the embedded payment
					// screen opens.
					fragment.binding!!.btnBuy.isEnabled = false
					fragment.showLoading()
					fragment.showEmbeddedPaymentFragment(methods)
				}
			}

			val orderId = fragment.viewModel.orderId()
			val model = fragment.viewModel
			val event = AnalyticsEvent.ACTION_PAYMENT_METHOD_SELECTED_FROM_LIST
			model.trackEvent(
				event, mapOf(*
					arrayOf(
						"Payment_Method" to methods.paymentType?.name,
						"Payment_Provider" to methods.paymentProvider,
						"Order_Id" to orderId,
						"Is_Default_Payment_Method" to (fragment.viewModel.defaultPaymentMethod != null),
						"Is_Saved_Payment_Method " to (methods.providerType?.equals(
							"adyenSavedPaymentMethod"
						)),
						"Manufacturers_Item" to fragment.viewModel.isManufacturerItem(),
						"Item_Type" to fragment.viewModel.item?.itemTypeForTrackingValue()
					)
				)
			)
		}
	}
}
