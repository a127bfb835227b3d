/*
 * Show listener for the checkout payment sheet that turns the fragment's selected payment method
 * into a payment state, at most once per saved state. It first checks a paid flag in the view
 * model's SavedStateHandle and a resume argument. It then resets the sheet, stores the selected
 * method, and picks a state class from the provider string, provider type and payment type. The
 * chosen state is pushed into viewModel.paymentState. Afterwards the flag is set, so later shows
 * of the dialog skip all of this.
 */
package app.ui.callbacks2

import android.content.DialogInterface
import app.analytics.AnalyticsEvent
import app.checkout.BraintreeCreditCard
import app.checkout.BraintreeGooglePay
import app.checkout.IdealPaymentState
import app.checkout.MbwayPaymentState
import app.checkout.PayPalPaymentState
import app.checkout.PayPalPaymentState2
import app.checkout.PaymentBcmcState
import app.checkout.PaymentBiometricState
import app.checkout.PaymentBlikState
import app.checkout.PaymentCardState
import app.checkout.PaymentFakeDoorState
import app.checkout.PaymentGooglePayAvailableState
import app.checkout.PaymentRedirectActionState
import app.checkout.PaymentState
import app.checkout.SofortPaymentState
import app.checkout.StoredBcmCardPaymentState
import app.checkout.StoredCreditCard
import app.checkout.StoredCreditCardPaymentState
import app.checkout.Swish
import app.checkout.Twint
import app.checkout.Vipps
import app.checkout.VenmoPaymentState
import app.checkout.VoucherPaymentState
import app.extensions.toPaymentMethod
import app.prefs.PrefsStore
import com.adyen.checkout.components.model.paymentmethods.StoredPaymentMethod
import com.app.tgtg.model.remote.payment.PaymentType
import org.json.JSONObject

class PaymentSheetShowListener(
    val fragment: CheckoutFragment
) : DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface?) {
        // Skips everything if the flag is already set or the fragment was opened to resume a
        // payment flow; a missing argument counts as false.
        if (fragment.viewModel.savedStateHandle.get<Boolean>("paidHasBeenCalled") == true ||
            fragment.requireArguments().getBoolean("resumePaymentFlow", false)
        ) {
            return
        }

        fragment.run {
            // The sheet is reset before a new state is chosen.
            resetPaymentSheet()
            // selectedMethod!! throws NullPointerException if the sheet is shown with no method
            // selected, and the flag at the end is then not set.
            selectedMethod!!.also { paymentMethod ->
                viewModel.selectedPaymentMethods = paymentMethod
                // Provider strings are matched exactly; an unknown provider sets no state but
                // still sets the flag.
                when (paymentMethod.paymentProvider) {
                    "ADYEN" -> {
                        // Here only Adyen methods log the place-order event, with the provider
                        // type and payment type name.
                        orderState.trackEvent(
                            AnalyticsEvent.DEBUG_PLACE_ORDER_CALLED,
                            hashMapOf(
                                "Type" to paymentMethod.providerType,
                                "Payment_Method" to paymentMethod.paymentType?.name
                            )
                        )
                        // Adyen splits stored methods from new ones; any other provider type sets
                        // no state.
                        when (paymentMethod.providerType) {
                            "adyenSavedPaymentMethod" -> {
                                when (paymentMethod.paymentType) {
                                    PaymentType.CREDITCARD -> {

                                        // A stored card uses biometrics only when its identifier
                                        // is in PrefsStore.currentCardsWithBio; a null identifier
                                        // gives false.
                                        val isBioStored = paymentMethod.cardIdentifier?.let(
                                            PrefsStore.currentCardsWithBio::contains
                                        ) == true
                                        if (isBioStored) {
                                            viewModel.paymentState.setValue(
                                                PaymentBiometricState(paymentMethod)
                                            )
                                        } else {
                                            // Otherwise the raw Adyen payload is parsed as JSON
                                            // and deserialized into a StoredPaymentMethod; a null
                                            // payload or malformed JSON throws here.
                                            viewModel.paymentState.setValue(
                                                StoredCreditCard(
                                                    method = StoredPaymentMethod.SERIALIZER.deserialize(
                                                        JSONObject(paymentMethod.adyenPayload!!)
                                                    ),
                                                    showZipcode = paymentMethod.showZipcode
                                                )
                                            )
                                        }
                                    }

                                    // Stored BCMC cards pass the whole method; other stored types
                                    // set nothing.
                                    PaymentType.BCMCCARD -> {
                                        viewModel.paymentState.setValue(
                                            StoredBcmCardPaymentState(paymentMethod)
                                        )
                                    }
                                    else -> {
                                        //no-op
                                    }
                                }
                            }
                            "adyenPaymentMethod" -> {
                                when (paymentMethod.paymentType) {
                                    // New Adyen methods take one of two forms. Google Pay, card,
                                    // BCMC, iDEAL, BLIK and MB WAY get the method converted by
                                    // toPaymentMethod. Twint, Vipps, PayPal, Sofort, Swish and
                                    // redirect get the raw adyenPayload string, which must not be
                                    // null.
                                    PaymentType.GOOGLEPAY -> {
                                        viewModel.paymentState.setValue(
                                            PaymentGooglePayAvailableState(
                                                method = paymentMethod.toPaymentMethod()
                                            )
                                        )
                                    }
                                    PaymentType.TWINT -> {
                                        viewModel.paymentState.setValue(
                                            Twint(paymentMethod.adyenPayload!!)
                                        )
                                    }
                                    PaymentType.VIPPS -> {
                                        viewModel.paymentState.setValue(
                                            Vipps(paymentMethod.adyenPayload!!)
                                        )
                                    }
                                    // New cards carry showZipcode, as stored cards do in
                                    // StoredCreditCard.
                                    PaymentType.CREDITCARD -> {
                                        viewModel.paymentState.setValue(
                                            PaymentCardState(
                                                method = paymentMethod.toPaymentMethod(),
                                                showZipcode = paymentMethod.showZipcode
                                            )
                                        )
                                    }
                                    PaymentType.BCMCCARD -> {
                                        viewModel.paymentState.setValue(
                                            PaymentBcmcState(
                                                method = paymentMethod.toPaymentMethod()
                                            )
                                        )
                                    }
                                    // Adyen PayPal uses PayPalPaymentState2 with the payload,
                                    // while Braintree PayPal below uses PayPalPaymentState with
                                    // the method.
                                    PaymentType.PAYPAL -> {
                                        viewModel.paymentState.setValue(
                                            PayPalPaymentState2(paymentMethod.adyenPayload!!)
                                        )
                                    }
                                    PaymentType.IDEAL -> {
                                        viewModel.paymentState.setValue(
                                            IdealPaymentState(paymentMethod.toPaymentMethod())
                                        )
                                    }
                                    PaymentType.BLIK -> {
                                        viewModel.paymentState.setValue(
                                            PaymentBlikState(paymentMethod.toPaymentMethod())
                                        )
                                    }
                                    PaymentType.SOFORT -> {
                                        viewModel.paymentState.setValue(
                                            SofortPaymentState(paymentMethod.adyenPayload!!)
                                        )
                                    }
                                    PaymentType.MBWAY -> {
                                        viewModel.paymentState.setValue(
                                            MbwayPaymentState(paymentMethod.toPaymentMethod())
                                        )
                                    }
                                    PaymentType.SWISH -> {
                                        viewModel.paymentState.setValue(
                                            Swish(paymentMethod.adyenPayload!!)
                                        )
                                    }
                                    // REDIRECT is a payment type of its own here, carrying only
                                    // the payload.
                                    PaymentType.REDIRECT -> {
                                        viewModel.paymentState.setValue(
                                            PaymentRedirectActionState(paymentMethod.adyenPayload!!)
                                        )
                                    }
                                    else -> {
                                        //no-op
                                    }
                                }
                            }
                        }
                    }
                    "BRAINTREE" -> {
                        // Braintree stored methods support only cards; every other Braintree
                        // provider type is treated as a new method.
                        if (paymentMethod.providerType == "braintreeSavedPaymentMethod") {
                            when (paymentMethod.paymentType) {
                                PaymentType.CREDITCARD -> {
                                    viewModel.paymentState.setValue(
                                        StoredCreditCardPaymentState(paymentMethod)
                                    )
                                }
                                else -> {
                                    //no-op
                                }
                            }
                        } else {
                            when (paymentMethod.paymentType) {
                                PaymentType.CREDITCARD -> {
                                    viewModel.paymentState.setValue(
                                        BraintreeCreditCard(paymentMethod)
                                    )
                                }
                                PaymentType.PAYPAL -> {
                                    viewModel.paymentState.setValue(
                                        PayPalPaymentState(paymentMethod)
                                    )
                                }
                                PaymentType.GOOGLEPAY -> {
                                    // The Google Pay and Venmo states take no arguments.
                                    viewModel.paymentState.setValue(BraintreeGooglePay)
                                }
                                PaymentType.VENMO -> {
                                    viewModel.paymentState.setValue(VenmoPaymentState)
                                }
                                else -> {
                                    //no-op
                                }
                            }
                        }
                    }
                    "CHARITY" -> {
                        // Charity and voucher providers ignore the provider type.
                        viewModel.paymentState.setValue(PaymentState.PaymentCharityState(paymentMethod))
                    }
                    "VOUCHER" -> {
                        // A voucher with payment type FAKE_DOOR gets its own state; every other
                        // voucher type becomes a VoucherPaymentState.
                        if (paymentMethod.paymentType == PaymentType.FAKE_DOOR) {
                            viewModel.paymentState.setValue(PaymentFakeDoorState(paymentMethod))
                        } else {
                            viewModel.paymentState.setValue(VoucherPaymentState(paymentMethod))
                        }
                    }
                    else -> {
                        //no-op
                    }
                }
            }

            // Set on every path that reaches here, including the no-op branches, so a method with
            // no matching state is not retried on the next show. Because it lives in the
            // SavedStateHandle, the flag is kept with the fragment's saved state.
            viewModel.savedStateHandle["paidHasBeenCalled"] = true
        }
    }
}
