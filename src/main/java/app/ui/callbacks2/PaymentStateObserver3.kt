package app.ui.callbacks2

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.checkout.PaymentAwaitState
import app.checkout.PaymentBiometricState
import app.checkout.PaymentBlikState
import app.checkout.BraintreeCreditCard
import app.checkout.BraintreeGooglePay
import app.checkout.PaymentCardState
import app.checkout.PayPalPaymentState2
import app.checkout.PaymentFakeDoorState
import app.checkout.PaymentFailedState
import app.checkout.IdealPaymentState
import app.checkout.MbwayPaymentState
import app.checkout.PayPalPaymentState
import app.checkout.PaymentApeViewState
import app.checkout.PaymentBcmcState
import app.checkout.PaymentCancelOrderState
import app.checkout.PaymentCloseState
import app.checkout.PaymentDeadlineState
import app.checkout.PaymentGenericErrorState
import app.checkout.PaymentGooglePayAvailableState
import app.checkout.PaymentRedirectActionState
import app.checkout.PaymentState
import app.checkout.QrActionPaymentState
import app.checkout.RedirectPaymentState
import app.checkout.SofortPaymentState
import app.checkout.StoredBcmCardPaymentState
import app.checkout.RetryPaymentState
import app.checkout.Swish
import app.checkout.StoredCreditCard
import app.checkout.StoredCreditCardPaymentState
import app.checkout.ThreeDS
import app.checkout.Twint
import app.checkout.VenmoPaymentState
import app.checkout.Vipps
import app.checkout.VoucherPaymentState
import ui.setClickListener
import app.prefs.PrefsStore
import app.ui.CvcBottomSheet
import app.ui.ErrorPopupBuilder
import app.ui.FakePaymentDialog
import common.dpToPx
import app.messaging.BraintreeCallback
import app.payment.GooglePayConfigurationFactory
import com.adyen.checkout.adyen3ds2.Adyen3DS2Component
import com.adyen.checkout.await.AwaitComponent
import com.adyen.checkout.bcmc.BcmcComponent
import com.adyen.checkout.bcmc.BcmcConfiguration
import com.adyen.checkout.blik.BlikComponent
import com.adyen.checkout.blik.BlikConfiguration
import com.adyen.checkout.card.AddressConfiguration
import com.adyen.checkout.card.CardComponent
import com.adyen.checkout.card.CardConfiguration
import com.adyen.checkout.card.CardView
import com.adyen.checkout.card.data.CardType
import com.adyen.checkout.components.ActionComponentData
import com.adyen.checkout.components.ComponentError
import com.adyen.checkout.components.GenericComponentState
import com.adyen.checkout.components.model.payments.request.BlikPaymentMethod
import com.adyen.checkout.components.model.payments.request.CardPaymentMethod
import com.adyen.checkout.components.model.payments.request.IdealPaymentMethod
import com.adyen.checkout.components.model.payments.request.MBWayPaymentMethod
import com.adyen.checkout.components.model.paymentmethods.StoredPaymentMethod
import com.adyen.checkout.components.model.payments.Amount
import com.adyen.checkout.components.model.payments.response.Action
import com.adyen.checkout.googlepay.GooglePayComponent
import com.adyen.checkout.googlepay.GooglePayProvider
import com.adyen.checkout.ideal.IdealComponent
import com.adyen.checkout.ideal.IdealConfiguration
import com.adyen.checkout.mbway.MBWayComponent
import com.adyen.checkout.mbway.MBWayConfiguration
import com.adyen.checkout.qrcode.QRCodeComponent
import com.adyen.checkout.redirect.RedirectComponent
import com.app.tgtg.R
import com.app.tgtg.model.remote.order.AbortState
import com.app.tgtg.model.remote.order.AuthorizationPayload
import com.app.tgtg.model.remote.payment.PaymentType
import com.braintreepayments.api.PayPalCheckoutRequest
import com.braintreepayments.api.PayPalClient
import com.braintreepayments.api.VenmoPaymentMethodUsage
import com.braintreepayments.api.VenmoRequest
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import java.math.BigDecimal
import java.util.concurrent.Executor

/**
 * One class serves three observer roles; type is fixed for the instance's life, so each
 * registration picks its role once. Type 0 is used for payment states, 1 for the MBWayComponent
 * and 2 for the BlikComponent registered below.
 */
class PaymentStateObserver3(
    val fragment: CheckoutFragment,
    val type: Int
) : Observer<Any?> {

    /**
     * The casts are unchecked against the registration: with type 0 a value that is not a
     * PaymentState throws ClassCastException, and with types 1 or 2 a null value throws because
     * the target type is not nullable.
     */
    override fun onChanged(state: Any?) {
        when (type) {
            0 -> handlePaymentState(state as PaymentState?)
            // Any type other than 0 or 1 falls to the BLIK handler, so type 2 is only the value
            // this file passes, not the sole one accepted.
            1 -> handleMbWayState(state as GenericComponentState<*>)
            else -> handleBlikState(state as GenericComponentState<*>)
        }
    }

    // ---- Type 0: PaymentState dispatcher ----

    private fun handlePaymentState(paymentState: PaymentState?) {
        // Subtypes that match no branch, and a null state, reach the final else and do nothing.
        when (paymentState) {

            is BraintreeCreditCard -> {
                // Braintree card form path: configure which fields are required, show the form
                // with a price title, reveal the save-card row, then wire validity and the pay
                // button to this form.
                val cardForm = fragment.binding!!.braintreeCardForm
                cardForm.apply {
                    // Card number, expiry and CVV are required; postal code and mobile number are
                    // not asked for, so the submit action only gets those three values from the
                    // form.
                    cardRequired(true)
                    expirationRequired(true)
                    cvvRequired(true)
                    postalCodeRequired(false)
                    mobileNumberRequired(false)
                    // setup binds the form to the hosting activity and must run after the
                    // required-field flags are set.
                    setup(fragment.requireActivity())

                    val creditCardNumIconId = PaymentType.CREDITCARD.titleResId
                    // The title price is the tax-inclusive price for the current quantity; when no
                    // calculation exists the null price is handed to formatPrice as is.
                    val creditCardNumLabel = androidx.databinding.PriceDistanceFormat.formatPrice(
                        fragment.orderState.calculationFor(fragment.orderState.quantity)?.priceIncludingTaxes,
                        1
                    )
                    fragment.showTitle(creditCardNumIconId, creditCardNumLabel)

                    val creditcardFormLayout = fragment.binding!!.braintreeCardForm
                    creditcardFormLayout.visibility = View.VISIBLE
                    setCardNumberIcon(R.drawable.transperent_view)
                }
                fragment.updateLayout()
                val layout = fragment.binding!!.saveCardLayout
                layout.apply {
                    visibility = View.VISIBLE
                    // Only the left padding changes, to 67dp converted to pixels; the other three
                    // paddings keep their current values.
                    setPadding(67.dpToPx(), paddingTop, paddingRight, paddingBottom)
                }
                fragment.showTitle(
                    PaymentType.CREDITCARD.titleResId,
                    androidx.databinding.PriceDistanceFormat.formatPrice(
                        fragment.orderState.calculationFor(fragment.orderState.quantity)?.priceIncludingTaxes,
                        1
                    )
                )
                fragment.binding!!.braintreeCardForm.visibility = View.VISIBLE
                cardForm.setCardNumberIcon(R.drawable.transperent_view)
                // The validity listener is given the fragment, so form validity changes are
                // reported back to the checkout screen.
                cardForm.setOnCardFormValidListener(com.adyen.checkout.card.CardFormValidityListener(fragment))
                // Pressing pay runs CardFormSubmitAction with this same configured form, replacing
                // any earlier click action on the button.
                fragment.binding!!.btnPay.setClickListener(CardFormSubmitAction(fragment, cardForm))
            }

            is PayPalPaymentState -> {
                // PayPal path: the price must exist before a client is built, otherwise an error
                // is shown and no PayPal flow starts.
                val currentPrice = fragment.orderState.calculationFor(fragment.orderState.quantity)
                    ?.priceIncludingTaxes

                // Example: minorUnits 450 with decimals 2 and quantity 2 gives
                // BigDecimal.valueOf(900, 2), which prints as 9.00 in the request.
                if (currentPrice == null) {
                    fragment.showErrorMessage()
                } else {
                    // Convert minor units to currency value
                    val amount = BigDecimal.valueOf(
                        (currentPrice.minorUnits * fragment.orderState.quantity).toLong(),
                        currentPrice.decimals
                    )

                    // A new PayPalClient is built on each PayPalPaymentState and stored on the
                    // fragment, using the fragment's Braintree client, which must be non-null
                    // here.
                    fragment.payPalClient = PayPalClient(fragment, fragment.brainTreeClient!!)
                    // The request carries the amount as plain decimal text, e.g. "9.00", with the
                    // price's currency set on the next line.
                    val payRequest = PayPalCheckoutRequest(amount.toPlainString())
                    payRequest.currencyCode = currentPrice.currency

                    // Both calls go through the stored client with a safe call; the listener set
                    // next is a PayPalCallback bound to the fragment, which receives the PayPal
                    // result.
                    fragment.payPalClient?.tokenizePayPalAccount(fragment.requireActivity(), payRequest)

                    fragment.payPalClient?.setListener(PayPalCallback(fragment))
                }
            }

            is StoredCreditCardPaymentState -> {
                val paymentMethod = paymentState.method
                // The stored card's display value is shown in the CVC sheet, so a null or empty
                // one ends the flow with an error message instead.
                if (paymentMethod.displayValue.isNullOrEmpty()) {
                    fragment.showErrorMessage()
                } else {
                    // The loading popup is hidden before the sheet appears so the sheet is not
                    // covered.
                    fragment.loadingPopup?.hide()
                    // CvcEntryCallback keeps the stored method, so the CVC entered in the sheet is
                    // paired with the card that was shown.
                    CvcBottomSheet(
                        fragment.requireContext(),
                        paymentMethod.displayValue!!,
                        androidx.databinding.PriceDistanceFormat.formatPrice(
                            fragment.orderState.calculationFor(fragment.orderState.quantity)?.priceIncludingTaxes,
                            1
                        ),
                        CvcEntryCallback(fragment, paymentMethod)
                    ).show()
                }
            }

            is BraintreeGooglePay -> {
                // Braintree Google Pay path: both a price and its currency are required; missing
                // either shows an error and checks nothing.
                val currentPrice = fragment.orderState.calculationFor(fragment.orderState.quantity)
                    ?.priceIncludingTaxes
                if (currentPrice == null || currentPrice.currency == null) {
                    fragment.showErrorMessage()
                } else {
                    // Convert minor units to currency value
                    val amount = Ref.DoubleRef()
                    // Minor units times quantity, then one division by 10 per decimal place;
                    // GooglePayReadyCallback rounds it to the price's decimals.
                    amount.element = (currentPrice.minorUnits * fragment.orderState.quantity).toDouble()
                    // Example: minorUnits 450, quantity 2 and decimals 2 give 900.0, then 90.0,
                    // then 9.0.
                    repeat(currentPrice.decimals) { amount.element /= 10.0 }

                    // When the fragment has no Google Pay client the computed amount is dropped
                    // and nothing else happens.
                    val client = fragment.googlePayClient
                    if (client != null) {
                        val activity = fragment.requireActivity()
                        // The callback gets the mutable amount holder, the price for its currency
                        // and decimals, the fragment and the client it will use once readiness is
                        // known.
                        val callback = GooglePayReadyCallback(amount, currentPrice, fragment, client)
                        // isReadyToPay reports "not ready" when the wallet classes are missing at runtime
                        client.isReadyToPay(activity) { isReady, error -> callback.handleResult(isReady, error) }
                    }
                }
            }

            is VenmoPaymentState -> {
                // Venmo is requested for single use and shouldVault is false, so the request does
                // not ask to keep the account for later payments.
                val request = VenmoRequest(VenmoPaymentMethodUsage.SINGLE_USE)
                request.shouldVault = false
                val client = fragment.braintreeWalletClient
                // As with Google Pay, a missing wallet client makes this branch do nothing;
                // BraintreeCallback gets the readiness result with the request it should send.
                if (client != null) {
                    val context = fragment.requireContext()
                    val callback = BraintreeCallback(fragment, request)
                    client.isReadyToPay(context) { isReady, error -> callback.handleVenmoResult(isReady, error) }
                }
            }

            is Swish -> {
                // Swish, the PayPal redirect, Sofort, Twint, Vipps and generic redirect states all
                // pass their payload unchanged to handleRedirect.
                fragment.handleRedirect(paymentState.payload)
            }

            is PaymentBcmcState -> {
                val paymentMethodBcmc = paymentState.method
                val factory = fragment.componentFactory()
                // The configuration needs the activity, the client key and the environment, all
                // taken from the same calls used by the card, iDEAL, MB WAY and BLIK branches.
                val bcmcConfiguration = BcmcConfiguration.Builder(
                    factory.activity,
                    app.event.i_2.adyenClientKey()
                ).setEnvironment(app.event.i_2.adyenEnvironment()).build()

                // The provider creates the component for the fragment held by the component
                // factory, scoping it to that owner.
                val payBcmcComponent = BcmcComponent.PROVIDER.get(
                    factory.fragment,
                    paymentMethodBcmc,
                    bcmcConfiguration
                ) as BcmcComponent

                // BCMC reuses the save-card row and shows the total price rather than the
                // quantity-based price used by the Braintree branches.
                fragment.binding!!.saveCardLayout.visibility = View.VISIBLE
                fragment.showTitle(
                    PaymentType.BCMCCARD.titleResId,
                    androidx.databinding.PriceDistanceFormat.formatPrice(fragment.totalPrice(), 1)
                )
                fragment.binding!!.bcmcView.attach(payBcmcComponent, fragment.viewLifecycleOwner)
                fragment.updateLayout()
                // Component states go to StateObserver and errors to CheckoutObserver, both built
                // with type 1 and tied to the view lifecycle so they stop when the view is
                // destroyed.
                payBcmcComponent.observe(
                    fragment.viewLifecycleOwner,
                    StateObserver(fragment, 1) as Observer<GenericComponentState<CardPaymentMethod>>
                )
                payBcmcComponent.observeErrors(
                    fragment.viewLifecycleOwner,
                    CheckoutObserver(fragment, 1) as Observer<ComponentError>
                )
            }

            is StoredBcmCardPaymentState -> {
                val method = paymentState.method
                // A stored BCMC card is authorized without any UI; the view model gets the order
                // id, the local timestamp and the item's tracking value, and a missing order id
                // shows an error.
                val orderId = fragment.orderState.orderId()
                if (orderId != null) {
                    fragment.paymentViewModel().bcmStoredCardAuthorizationPayload(
                        method,
                        orderId,
                        fragment.localTimestamp,
                        fragment.orderState.item()?.itemTypeForTrackingValue()
                    )
                } else {
                    fragment.showErrorMessage()
                }
            }

            is PaymentBiometricState -> {
                val paymentMethodBiometric = paymentState.method
                // The loading popup is hidden before a biometric prompt can appear over the
                // screen.
                fragment.loadingPopup?.hide()
                val canAuthenticate: Int =
                    BiometricManager.from(fragment.requireContext())
                        .canAuthenticate(15)

                // Only a result of 0 from canAuthenticate opens the prompt; any other result
                // authorizes the method straight away with no prompt.
                if (canAuthenticate == 0) {
                    val executor: Executor = ContextCompat.getMainExecutor(fragment.requireContext())
                    val callback = BiometricPaymentCallback(fragment, paymentMethodBiometric)
                    // The prompt runs its callback on the main executor, so
                    // BiometricPaymentCallback can touch the UI; it holds the method to authorize
                    // once authentication ends.
                    val prompt = BiometricPrompt(fragment, executor, callback)
                    val title = fragment.getString(R.string.checkout_biometric_promt_title)
                    val cancel = fragment.getString(R.string.checkout_biometric_promt_cancel_txt)
                    // A prompt built this way needs negative button text; it is the cancel string
                    // shown next to the title.
                    val promptInfo = BiometricPrompt.PromptInfo.Builder()
                        .setTitle(title)
                        .setNegativeButtonText(cancel)
                        .build()
                    prompt.authenticate(promptInfo)
                } else {
                    fragment.paymentViewModel().authorizePayment(paymentMethodBiometric)
                }
            }

            is PaymentCardState -> {
                val paymentMethodCard = paymentState.method

                val factory = fragment.componentFactory()
                // Brand names the card type lookup does not recognize are dropped by mapNotNull,
                // and a null brand list yields an empty array, which is then passed as the
                // supported card types.
                val paymentMethodFilter = paymentMethodCard
                    .brands
                    ?.mapNotNull { CardType.getByBrandName(it) }
                    ?.toTypedArray()
                    .orEmpty()
                // The same showZipcode flag selects the address configuration and is handed to
                // CardStateObserver, so the form and the observer agree on whether a postal code
                // is collected.
                val requiresBillingPostal = paymentState.showZipcode

                val address = if (requiresBillingPostal) {
                    AddressConfiguration.PostalCode
                } else {
                    AddressConfiguration.None
                }

                // The store-payment switch inside the Adyen form is hidden; the screen shows its
                // own save-card row instead.
                val cardConfig = CardConfiguration.Builder(
                    factory.activity,
                    app.event.i_2.adyenClientKey()
                ).setSupportedCardTypes(
                    *paymentMethodFilter
                )
                    .setShowStorePaymentField(false)
                    .setEnvironment(app.event.i_2.adyenEnvironment())
                    .setAddressConfiguration(address)
                    .build()

                // The component is created for the factory's fragment and the given card method
                // with the configuration above.
                val cardComponent = CardComponent.PROVIDER.get(
                    factory.fragment,
                    paymentMethodCard,
                    cardConfig
                ) as CardComponent

                // The view is built in code and sized with these layout params before being placed
                // in the container.
                val cardView = CardView(
                    fragment.componentFactory().activity
                ).apply {
                    layoutParams = LinearLayout.LayoutParams(-1, -2)
                }

                // Earlier card views are removed first, so a repeated PaymentCardState leaves
                // exactly one form in the container.
                fragment.binding!!.cardContainer.apply {
                    removeAllViews()
                    addView(cardView)
                    requestLayout()
                }
                fragment.binding!!.saveCardLayout.visibility = View.VISIBLE
                fragment.updateLayout()

                val icon = androidx.databinding.PriceDistanceFormat.formatPrice(fragment.totalPrice(), 1)
                fragment.showTitle(PaymentType.CREDITCARD.titleResId, icon)

                // The view is attached to the component before its states are observed, and both
                // bindings follow the view lifecycle.
                cardView.attach(cardComponent, fragment.viewLifecycleOwner)
                cardComponent.observe(
                    fragment.viewLifecycleOwner,
                    CardStateObserver(
                        fragment,
                        cardComponent,
                        requiresBillingPostal
                    )
                )
                // Card component errors go to CheckoutErrorObserver with type 2, while iDEAL uses
                // type 1 and the await action uses type 3.
                cardComponent.observeErrors(
                    fragment.viewLifecycleOwner,
                    CheckoutErrorObserver(fragment, 2) as Observer<ComponentError>
                )
            }

            is StoredCreditCard -> {
                // Stored cards skip the component setup and go straight to startCardPayment with
                // the method and the postal-code flag.
                fragment.startCardPayment(
                    paymentState.method,
                    paymentState.showZipcode
                )
            }

            is PaymentGooglePayAvailableState -> {
                val portfolio = paymentState.method

                fragment.loadingPopup?.hide()

                // The Adyen Amount takes the total price's currency and minor units, without the
                // quantity multiplication used in the Braintree branches.
                val amount = Amount().apply {
                    currency = fragment.totalPrice()?.currency.orEmpty()
                    // A missing total price leaves no currency and a zero value, which the next
                    // check sends to the toast path.
                    value = fragment.totalPrice()?.minorUnits ?: 0
                }

                // Example: currency EUR and value 900 passes; a zero value shows the toast without
                // asking whether Google Pay is available.
                if (amount.currency != "" && amount.value != 0) {
                    val googlePayConfiguration = GooglePayConfigurationFactory(fragment.requireActivity(), fragment).createConfiguration(amount, false)
                    val provider: GooglePayProvider = GooglePayComponent.PROVIDER
                    val application = fragment.requireActivity().application
                    // Availability is checked against the application, the method received with
                    // the state and the built configuration; GooglePayAvailabilityCallback2
                    // handles the answer.
                    provider.isAvailable(
                        application,
                        portfolio,
                        googlePayConfiguration,
                        GooglePayAvailabilityCallback2(fragment)
                    )
                } else {
                    Toast.makeText(
                        fragment.requireContext(),
                        R.string.generic_err_undefined_error,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            is IdealPaymentState -> {
                val paymentMethod = paymentState.method
                // iDEAL, MB WAY and BLIK all check isFinishing first and show a short generic
                // error toast instead of creating a component for an activity that is closing.
                if (fragment.requireActivity().isFinishing) {
                    Toast.makeText(
                        fragment.requireContext(),
                        R.string.generic_err_undefined_error,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    val factoryForIdeal = fragment.componentFactory()
                    val idealConfiguration = IdealConfiguration.Builder(
                        factoryForIdeal.activity,
                        app.event.i_2.adyenClientKey()
                    ).setEnvironment(app.event.i_2.adyenEnvironment())
                        .build()

                    // The iDEAL component is bound to the factory's fragment; its view is attached
                    // before the title and layout update.
                    val idealComponent = IdealComponent.PROVIDER.get(
                        factoryForIdeal.fragment,
                        paymentMethod,
                        idealConfiguration
                    ) as IdealComponent

                    fragment.binding!!.idealView.attach(idealComponent, fragment.viewLifecycleOwner)
                    fragment.showTitle(
                        PaymentType.IDEAL.titleResId,
                        androidx.databinding.PriceDistanceFormat.formatPrice(fragment.totalPrice(), 1)
                    )
                    fragment.updateLayout()
                    // States go to PaymentStateObserver2 with type 1 and errors to
                    // CheckoutErrorObserver with type 1.
                    idealComponent.observe(
                        fragment.viewLifecycleOwner,
                        PaymentStateObserver2(fragment, 1) as Observer<GenericComponentState<IdealPaymentMethod>>
                    )
                    idealComponent.observeErrors(
                        fragment.viewLifecycleOwner,
                        CheckoutErrorObserver(fragment, 1) as Observer<ComponentError>
                    )
                }
            }

            is PayPalPaymentState2 -> {
                val paymentMethodPaypal = paymentState.payload
                fragment.handleRedirect(paymentMethodPaypal)
            }

            is SofortPaymentState -> {
                val paymentMethodSofort = paymentState.payload
                fragment.handleRedirect(paymentMethodSofort)
            }

            is Twint -> {
                val paymentMethodTwint = paymentState.payload
                fragment.handleRedirect(paymentMethodTwint)
            }

            is Vipps -> {
                val paymentMethodVipps = paymentState.payload
                fragment.handleRedirect(paymentMethodVipps)
            }

            is ThreeDS -> {
                val paymentMethodThreeDS = paymentState.obj
                // Any earlier action is cleared before the new 3DS2 action is handed to the shared
                // component.
                fragment.clearPreviousAction()
                // The state's payload JSON is turned into an Adyen Action; a null payload throws
                // on the !! and a malformed one throws when the JSONObject is built.
                val action = Action.SERIALIZER.deserialize(
                    JSONObject(
                        paymentMethodThreeDS.payload!!
                    )
                ) as Action
                (fragment.adyen3DS2Component.value as Adyen3DS2Component).handleAction(
                    fragment.requireActivity(),
                    action
                )
            }

            is MbwayPaymentState -> {
                val paymentMethodMbway = paymentState.method
                val requireActivity = fragment.requireActivity()
                if (requireActivity.isFinishing) {
                    Toast.makeText(
                        fragment.requireContext(),
                        R.string.generic_err_undefined_error,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    val componentFactory = fragment.componentFactory()
                    val clientKey = app.event.i_2.adyenClientKey()
                    val mbwayConfiguration = MBWayConfiguration.Builder(
                        componentFactory.activity,
                        clientKey
                    ).setEnvironment(app.event.i_2.adyenEnvironment()).build()
                    // This component is obtained with the factory's activity as owner, where BLIK
                    // and iDEAL use the factory's fragment.
                    val mbwayPayComponent = MBWayComponent.PROVIDER.get(
                        componentFactory.activity,
                        paymentMethodMbway,
                        mbwayConfiguration
                    ) as MBWayComponent
                    fragment.binding!!.mbwayView.attach(
                        mbwayPayComponent,
                        fragment.viewLifecycleOwner
                    )
                    // A new instance of this class with type 1 receives the MB WAY states, which
                    // reach handleMbWayState.
                    mbwayPayComponent.observe(
                        fragment.viewLifecycleOwner,
                        PaymentStateObserver3(fragment, 1) as Observer<GenericComponentState<MBWayPaymentMethod>>
                    )
                    // MB WAY errors go to ErrorResultObserver with type 1; BLIK uses type 2.
                    mbwayPayComponent.observeErrors(
                        fragment.viewLifecycleOwner,
                        ErrorResultObserver(fragment, 1) as Observer<ComponentError>
                    )
                }
            }

            is PaymentRedirectActionState -> {
                fragment.handleRedirect(paymentState.payload)
            }

            is PaymentBlikState -> {
                val paymentMethodBlik = paymentState.method
                val requireActivity = fragment.requireActivity()
                if (requireActivity.isFinishing) {
                    Toast.makeText(
                        fragment.requireContext(),
                        R.string.generic_err_undefined_error,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    val componentFactory = fragment.componentFactory()
                    val clientKey = app.event.i_2.adyenClientKey()
                    val blikConfiguration = BlikConfiguration.Builder(
                        componentFactory.activity,
                        clientKey
                    ).setEnvironment(app.event.i_2.adyenEnvironment()).build()
                    // The BLIK component follows the same steps as iDEAL: attach to its view, show
                    // the total price title, update the layout, then observe.
                    val blikPayComponent = BlikComponent.PROVIDER.get(
                        componentFactory.fragment,
                        paymentMethodBlik,
                        blikConfiguration
                    ) as BlikComponent
                    fragment.binding!!.blikView.attach(
                        blikPayComponent,
                        fragment.viewLifecycleOwner
                    )
                    val totalPrice = fragment.totalPrice()
                    fragment.showTitle(
                        PaymentType.BLIK.titleResId,
                        androidx.databinding.PriceDistanceFormat.formatPrice(totalPrice, 1)
                    )
                    fragment.updateLayout()
                    // A new instance of this class with type 2 receives the BLIK states, which
                    // reach handleBlikState.
                    blikPayComponent.observe(
                        fragment.viewLifecycleOwner,
                        PaymentStateObserver3(fragment, 2) as Observer<GenericComponentState<BlikPaymentMethod>>
                    )
                    blikPayComponent.observeErrors(
                        fragment.viewLifecycleOwner,
                        ErrorResultObserver(fragment, 2) as Observer<ComponentError>
                    )
                }
            }

            is RetryPaymentState -> {
                val serializer = StoredPaymentMethod.SERIALIZER
                // A retry rebuilds the stored method from the fragment's saved Adyen JSON; missing
                // payment methods or payload throw on the !!, and the JSON must match the
                // StoredPaymentMethod serializer.
                val adyenPayload = fragment.paymentMethods!!.adyenPayload!!
                val storedMethod = serializer.deserialize(JSONObject(adyenPayload)) as StoredPaymentMethod
                // The retry then follows the same startCardPayment path as StoredCreditCard, with
                // the postal-code flag taken from the saved methods.
                fragment.startCardPayment(storedMethod, fragment.paymentMethods!!.showZipcode)
            }

            is QrActionPaymentState -> {
                val qrAction = paymentState.action

                (fragment.qrCodeComponent.value as QRCodeComponent).apply {
                    // Results of the QR action go to the fragment's shared actionObserver, the
                    // same one used by the redirect and await branches.
                    observe(
                        fragment.viewLifecycleOwner,
                        fragment.actionObserver as Observer<ActionComponentData>
                    )
                    observeErrors(
                        fragment.viewLifecycleOwner,
                        ErrorResultObserver(fragment, 1) as Observer<ComponentError>
                    )
                    // The action is handled only after both observers are attached to the
                    // component.
                    handleAction(fragment.requireActivity(), qrAction)
                }
                // awaitingResult is set after the action is handed to the component, marking that
                // the screen now waits for an outside result.
                fragment.awaitingResult = true

                // Payment methods are applied from the order state only if none are pending; a
                // null list from the order state throws on the !!.
                if (fragment.pendingMethods == null) {
                    fragment.applyPaymentMethods(fragment.orderState.paymentMethods()!!)
                }

                // Polling starts only when the view model has an order id; the resumePolling flag
                // is written to the saved state handle first, so it is set when polling begins.
                if (fragment.paymentViewModel().orderId() != null) {
                    fragment.paymentViewModel().savedStateHandle.set("resumePolling", true)
                    fragment.paymentViewModel().startPolling(
                        fragment.paymentViewModel().orderId()!!,
                        fragment.orderState.orderId()
                    )
                }
            }

            is RedirectPaymentState -> {
                val redirect = paymentState.action
                val redirectComponent =
                    fragment.redirectComponent.value as RedirectComponent

                // Redirect results go to the shared actionObserver and errors to the fragment's
                // errorObserver, unlike QR and await which build their own error observers.
                redirectComponent.observe(
                    fragment.viewLifecycleOwner,
                    fragment.actionObserver as Observer<ActionComponentData>
                )
                redirectComponent.observeErrors(
                    fragment.viewLifecycleOwner,
                    fragment.errorObserver as Observer<ComponentError>
                )
                // handleAction starts the redirect with the activity, after which the fragment is
                // marked as awaiting the result.
                redirectComponent.handleAction(
                    fragment.requireActivity(),
                    redirect
                )
                fragment.awaitingResult = true

                // Same rule as the QR branch: apply methods from the order state only when none
                // are pending.
                if (fragment.pendingMethods == null) {
                    fragment.applyPaymentMethods(fragment.orderState.paymentMethods()!!)
                }

                // Same polling start as the QR branch, guarded by the view model's order id.
                if (fragment.paymentViewModel().orderId() != null) {
                    fragment.paymentViewModel().savedStateHandle.set("resumePolling", true)
                    fragment.paymentViewModel().startPolling(
                        fragment.paymentViewModel().orderId()!!,
                        fragment.orderState.orderId()
                    )
                }
            }

            is PaymentAwaitState -> {
                val awaitAction = paymentState.action

                (fragment.awaitComponent.value as AwaitComponent).apply {
                    // The await action reuses the shared actionObserver and reports errors to
                    // CheckoutErrorObserver with type 3.
                    observe(
                        fragment.viewLifecycleOwner,
                        fragment.actionObserver as Observer<ActionComponentData>
                    )
                    observeErrors(
                        fragment.viewLifecycleOwner,
                        CheckoutErrorObserver(fragment, 3) as Observer<ComponentError>
                    )
                    handleAction(fragment.requireActivity(), awaitAction)
                }
                // Unlike the QR and redirect branches, the await branch sets awaitingResult and
                // applies methods but starts no polling.
                fragment.awaitingResult = true

                if (fragment.pendingMethods == null) {
                    fragment.applyPaymentMethods(fragment.orderState.paymentMethods()!!)
                }
            }

            is VoucherPaymentState -> {
                val voucherMethod = paymentState.method
                // Voucher, fake door and charity branches all need an order id; without one they
                // show an error and authorize nothing.
                val orderId = fragment.orderState.orderId()
                if (orderId != null) {
                    val model = fragment.paymentViewModel()
                    val timestamp = fragment.localTimestamp
                    val itemType = fragment.orderState.item()?.itemTypeForTrackingValue()
                    // Only the voucher payload carries a recurring id, which is null when the
                    // method has no recurring info.
                    val recurringId = voucherMethod.recurringInfo?.recurringId
                    // The type string names the payload kind; the view model also gets the method,
                    // order id, timestamp and item tracking value.
                    model.authorize(
                        AuthorizationPayload(recurringId = recurringId, type = "voucherAuthorizationPayload"),
                        voucherMethod,
                        orderId,
                        timestamp,
                        itemType
                    )
                } else {
                    fragment.showErrorMessage()
                }
            }

            is PaymentFakeDoorState -> {
                val orderId = fragment.orderState.orderId()
                if (orderId != null) {
                    val model = fragment.paymentViewModel()
                    // The fake door branch authorizes with the fragment's whole payment methods
                    // object, which must be non-null here.
                    val methods = fragment.paymentMethods!!
                    val timestamp = fragment.localTimestamp
                    val itemType = fragment.orderState.item()?.itemTypeForTrackingValue()
                    model.authorize(
                        AuthorizationPayload(type = "fakeDoorAuthorizationPayload"),
                        methods,
                        orderId,
                        timestamp,
                        itemType
                    )
                } else {
                    fragment.showErrorMessage()
                }
            }

            is PaymentApeViewState -> {
                // Without payment methods there is nothing to show in the dialog, so an error is
                // shown and the branch returns early.
                if (fragment.paymentMethods == null) {
                    fragment.showErrorMessage()
                    return
                }

                // A dialog is created only when the activity is still running and no earlier
                // dialog is held by the fragment, so repeated states open at most one.
                if (!fragment.requireActivity().isFinishing && fragment.fakePaymentDialog == null) {
                    // run returns the FakePaymentDialog from its last expression, so show is
                    // called on the new dialog after its arguments are set.
                    Bundle().run {
                        // The icon is the URL of the first large icon; each key is written only
                        // when its value is present, so the dialog must handle absent keys.
                        fragment.paymentMethods?.icons
                            ?.largeIcons
                            ?.firstOrNull()
                            ?.url
                            ?.let { putString("paymentMethodIcon", it) }
                        fragment.paymentMethods?.recurringInfo
                            ?.getDisplayValue(PaymentType.FAKE_DOOR)
                            ?.let { putString("paymentMethodName", it) }
                        // enableVouchers is set only when at least one item is left; with
                        // itemsLeft 0 the key is absent.
                        fragment.paymentMethods?.recurringInfo
                            ?.takeIf { it.itemsLeft >= 1 }
                            ?.let { putBoolean("enableVouchers", true) }

                        FakePaymentDialog().apply {
                            arguments = this@run
                        }.also {
                            // The dialog is stored on the fragment before it is shown, which is
                            // what blocks a second one above.
                            fragment.fakePaymentDialog = it
                        }
                    }.show(fragment.childFragmentManager, "ape_view")
                }
            }

            is PaymentState.PaymentCharityState -> {
                val charityMethod = paymentState.method
                val orderId = fragment.orderState.orderId()
                if (orderId != null) {
                    val model = fragment.paymentViewModel()
                    val timestamp = fragment.localTimestamp
                    val itemType = fragment.orderState.item()?.itemTypeForTrackingValue()
                    model.authorize(
                        AuthorizationPayload(type = "charityAuthorizationPayload"),
                        charityMethod,
                        orderId,
                        timestamp,
                        itemType
                    )
                } else {
                    fragment.showErrorMessage()
                }
            }

            is PaymentCancelOrderState -> {
                // The checkout is dismissed allowing state loss, stored resume data is cleared and
                // any polling job is cancelled before the outcome popup is chosen.
                fragment.dismissAllowingStateLoss()
                PrefsStore.clearResumePaymentData()
                fragment.paymentViewModel().pollingJob?.cancel(null)

                // SUCCESS and ALREADY_CANCELLED each show a popup; any other abort state does
                // nothing further.
                when (paymentState.state) {
                    AbortState.SUCCESS -> {
                        fragment.showPopup(
                            R.string.order_has_been_canceled_popup_title,
                            R.string.order_has_been_canceled_popup_description
                        )
                    }

                    AbortState.ALREADY_CANCELLED -> {
                        fragment.showPopup(
                            R.string.cancel_order_error_already_cancelled,
                            null
                        )
                    }

                    // When the deadline is exceeded and an order id exists, cancellation is
                    // requested again; only without an order id is the deadline popup shown.
                    AbortState.DEADLINE_EXCEEDED -> {
                        val orderId = fragment.orderState.orderId()
                        if (orderId != null) {
                            fragment.cancelOrder(orderId)
                        } else {
                            fragment.showPopup(
                                R.string.cancel_order_error_deadline_exceeded,
                                null
                            )
                        }
                    }

                    else -> Unit
                }
            }

            is PaymentState.PaymentSuccessState -> {
                // The paid screen is shown for the order id carried by the state, not the one in
                // the order state.
                fragment.showPaid(paymentState.orderId)
            }

            is PaymentGenericErrorState -> {
                // Loading is turned off before the error popup is built, so the spinner does not
                // stay under it.
                fragment.setLoading(false)

                ErrorPopupBuilder(fragment.requireActivity()).run {
                    setTitle(R.string.generic_err_undefined_error)
                    setPositiveText(android.R.string.ok)
                    // The popup cannot be dismissed by tapping outside; only the OK button, which
                    // runs ErrorDialogDismissAction, closes it.
                    cancelable = false
                    anchorView = fragment.requireView()
                    setPositiveAction(ErrorDialogDismissAction(fragment))
                    build()
                }
            }

            is PaymentCloseState -> {
                // Close and deadline states are passed straight to the fragment; the deadline
                // state carries its throwable along.
                fragment.closeScreen()
            }

            is PaymentDeadlineState -> {
                fragment.showDeadline(paymentState.throwable)
            }

            is PaymentFailedState -> {
                // A failed payment cancels the order it was for.
                fragment.paymentViewModel().orderId()?.let { fragment.cancelOrder(it) }
            }

            else -> Unit
        }
    }

    // ---- Type 2+: Blik state ----

    private fun handleBlikState(state: GenericComponentState<*>) {
        // States can arrive after the view is gone, so the binding is touched only while the
        // fragment has a view.
        if (fragment.view != null) {
            // The pay button follows the latest state: enabled only while the BLIK input is valid.
            fragment.binding!!.btnPay.isEnabled = state.isValid
            // Each emission replaces the click action with one bound to this newest state, so
            // pressing pay submits the most recent BLIK input.
            fragment.binding!!.btnPay.setClickListener(
                BlikPaymentClickAction(fragment, state as GenericComponentState<BlikPaymentMethod>)
            )
        }
    }

    // ---- Type 1: MbWay state handler ----

    private fun handleMbWayState(state: GenericComponentState<*>) {
        // Same view check as the BLIK handler, since the component keeps emitting while its
        // observer is registered.
        if (fragment.view != null) {
            fragment.binding!!.btnPay.isEnabled = state.isValid
            // On every MB WAY state the title and layout are refreshed as well, which the BLIK
            // handler leaves to the branch that created the component.
            fragment.showTitle(
                PaymentType.MBWAY.titleResId,
                androidx.databinding.PriceDistanceFormat.formatPrice(fragment.totalPrice(), 1)
            )
            fragment.updateLayout()
            // As with BLIK, the click action is rebuilt on each state so the submit action holds
            // the latest MB WAY input.
            fragment.binding!!.btnPay.setClickListener(
                MbWayPaymentSubmitAction(fragment, state as GenericComponentState<MBWayPaymentMethod>)
            )
        }
    }
}
