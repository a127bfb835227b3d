/*
 * Every way of paying ends in submitAuthorization: the Adyen card click, Braintree nonces and 3-D
 * Secure results, and redirect payloads all build an AuthorizationPayload and pass it to
 * PaymentViewModel.authorize. That call uses the order id from the activity-scoped
 * EmbeddedCheckoutViewModel, plus the method and reservation time read from the arguments in
 * onViewCreated. Payment and cancel updates come back through live data observed with the view's
 * lifecycle. They end in showPaid, closeScreen, resetPayment or an error popup. Views are reached
 * only through binding, which exists between onCreateView and onDestroyView. loadingPopup is made
 * in onViewCreated, so the loading helpers do nothing before then.
 */
package app.ui.callbacks2

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.checkout.PaymentDeadlineState
import app.ui.FakePaymentDialog
import app.ui.LoadingPopup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.adyen.checkout.adyen3ds2.Adyen3DS2Component
import com.adyen.checkout.adyen3ds2.Adyen3DS2Configuration
import com.adyen.checkout.await.AwaitComponent
import com.adyen.checkout.await.AwaitConfiguration
import com.adyen.checkout.bcmc.BcmcView
import com.adyen.checkout.blik.BlikView
import com.adyen.checkout.card.CardComponent
import com.adyen.checkout.card.CardComponentState
import com.adyen.checkout.card.CardConfiguration
import com.adyen.checkout.card.CardView
import com.adyen.checkout.components.ComponentError
import com.adyen.checkout.components.model.paymentmethods.StoredPaymentMethod
import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import com.adyen.checkout.components.model.payments.response.Action
import com.adyen.checkout.googlepay.GooglePayComponent
import com.adyen.checkout.ideal.IdealSpinnerView
import com.adyen.checkout.mbway.MBWayView
import com.adyen.checkout.qrcode.QRCodeComponent
import com.adyen.checkout.qrcode.QRCodeConfiguration
import com.adyen.checkout.redirect.RedirectComponent
import com.adyen.checkout.redirect.RedirectConfiguration
import com.app.tgtg.R
import app.navigation.PostPurchaseDestinations
import com.app.tgtg.activities.donations.DonationActivity
import com.app.tgtg.activities.donations.DonationViewModel
import com.app.tgtg.activities.postpurchase.success.donation.DonationSuccessActivity
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessActivity
import com.app.tgtg.activities.checkout.viewmodels.EmbeddedCheckoutViewModel
import com.app.tgtg.activities.checkout.viewmodels.PaymentViewModel
import com.app.tgtg.model.remote.order.AuthorizationPayload
import com.app.tgtg.model.remote.payment.PaymentMethods
import com.app.tgtg.model.remote.payment.Price
import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.CardNonce
import com.braintreepayments.api.GooglePayClient
import com.braintreepayments.api.PayPalClient
import com.braintreepayments.api.PaymentMethodNonce
import com.braintreepayments.api.ThreeDSecureResult
import com.braintreepayments.api.VenmoAccountNonce
import com.braintreepayments.api.VenmoClient
import com.braintreepayments.cardform.view.CardForm
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.event.i_2

/**
 * The payment sheet ("EmbeddedPaymentFragment"): pays the order that the embedded checkout reserved
 * with the method chosen there, showing the provider's form where the method needs one, and
 * follows the payment until the order is paid. Opened with [newInstance] it resumes a payment the
 * app was closed during.
 */
class CheckoutFragment : BottomSheetDialogFragment() {

    /** The views of payment_view. */
    class Binding(val root: View) {
        /**
         * Each lookup runs once, when the Binding is made. Because every property is non-null,
         * making it throws if payment_view lacks any of these fifteen ids.
         */
        val btnPay: Button = root.findViewById(R.id.btnPay)
        val paymentTitle: TextView = root.findViewById(R.id.paymentTitle)
        val paymentPrice: TextView = root.findViewById(R.id.paymentPrice)
        val llPaymentMethods: LinearLayout = root.findViewById(R.id.llPaymentMethods)
        val paymentContainer: FrameLayout = root.findViewById(R.id.paymentContainer)
        val cardContainer: FrameLayout = root.findViewById(R.id.cardContainer)
        val bcmcView: BcmcView = root.findViewById(R.id.bcmcView)
        val idealView: IdealSpinnerView = root.findViewById(R.id.idealView)
        val mbwayView: MBWayView = root.findViewById(R.id.mbwayView)
        val blikView: BlikView = root.findViewById(R.id.blikView)
        val braintreeCardForm: CardForm = root.findViewById(R.id.braintreeCardForm)
        val saveCardLayout: LinearLayout = root.findViewById(R.id.saveCardLayout)
        val storeCheckBox: SwitchCompat = root.findViewById(R.id.storeCheckBox)
        val btnBack: ImageButton = root.findViewById(R.id.btnBack)
        val clickBlocker: View = root.findViewById(R.id.clickBlocker)
    }

    /** What the Adyen components are made with: this fragment and its activity. */
    class ComponentFactory(val fragment: Fragment) {
        /**
         * Read again on every access through requireActivity, so it throws while the fragment is
         * detached.
         */
        val activity: FragmentActivity
            get() = fragment.requireActivity()
    }

    /** Pays with the card form's state once the pay button is pressed. */
    class CardPayClickAction(
        val component: CardComponent,
        val state: CardComponentState,
        val fragment: CheckoutFragment,
        val saveCard: Boolean
    ) : (View) -> Unit {
        override fun invoke(view: View) {
            // A card state without payment method details sends nothing and leaves the sheet as it
            // is.
            val details = state.data.paymentMethod ?: return
            // saveCard goes out as storePaymentCard, and the card details are serialised with
            // Adyen's card serializer into a JSON string.
            fragment.submitAuthorization(
                AuthorizationPayload(
                    storePaymentCard = saveCard,
                    paymentType = fragment.paymentMethods?.paymentType?.name,
                    type = "adyenAuthorizationPayload",
                    payload = com.adyen.checkout.components.model.payments.request.CardPaymentMethod.SERIALIZER
                        .serialize(details).toString()
                )
            )
        }
    }

    /**
     * Helpers that read it with ?. do nothing while there is no view; those using !! need the view
     * to exist.
     */
    var binding: Binding? = null

    /**
     * This view model is scoped to this fragment but built with the activity's default factory.
     * orderState below belongs to the activity and is shared with the activity's other fragments.
     */
    val paymentViewModel: PaymentViewModel by viewModels(factoryProducer = { requireActivity().defaultViewModelProviderFactory })
    val orderState: EmbeddedCheckoutViewModel by activityViewModels(factoryProducer = { requireActivity().defaultViewModelProviderFactory })

    /**
     * These aliases and the functions below all return the same two view model instances.
     */
    val viewModel: PaymentViewModel
        get() = paymentViewModel
    val checkoutViewModel: EmbeddedCheckoutViewModel
        get() = orderState

    fun paymentViewModel(): PaymentViewModel = paymentViewModel
    fun embeddedViewModel(): EmbeddedCheckoutViewModel = orderState
    fun orderViewModel(): EmbeddedCheckoutViewModel = orderState
    fun itemModel(): EmbeddedCheckoutViewModel = orderState

    /**
     * Made in onViewCreated; until then setLoading shows nothing.
     */
    var loadingPopup: LoadingPopup? = null
    var fakePaymentDialog: FakePaymentDialog? = null

    /** The method being paid with. */
    var paymentMethods: PaymentMethods? = null
    val selectedMethod: PaymentMethods?
        get() = paymentMethods

    /** When the order was reserved (the device's clock). */
    var localTimestamp = 0L

    var paymentCallback: Any? = null
    var pendingMethods: Any? = null
    var awaitingResult = false
    /**
     * prepareForPayment clears this on every authorization, and handleRedirect sets it again after
     * its submit.
     */
    var isRedirecting = false
    /**
     * The renamed setters keep the generated property setters from clashing with
     * setActiveComponent, setCurrentAction and setPendingAction below, which have the same JVM
     * signatures.
     */
    @set:JvmName("assignActiveComponent") var activeComponent: Any? = null
    @set:JvmName("assignCurrentAction") var currentAction: Action? = null
    @set:JvmName("assignPendingAction") var pendingAction: Any? = null

    var googlePayComponent: GooglePayComponent? = null
    var payPalClient: PayPalClient? = null
    var venmoClient: VenmoClient? = null
    var googlePayClient: GooglePayClient? = null
    var braintreeWalletClient: VenmoClient? = null

    /** Braintree's client, made from the token the payment methods came with. */
    val brainTreeClient: BraintreeClient? by lazy {
        // Null when the arguments carry no brainTreeToken, which newInstance doesn't put. The
        // first read needs an attached context, and its result is kept from then on.
        arguments?.getString("brainTreeToken")?.let { BraintreeClient(requireContext(), it) }
    }
    val braintreeClient: BraintreeClient?
        get() = brainTreeClient

    val paymentToken: String?
        get() = paymentViewModel.paymentToken()

    val actionObserver = ActionResultObserver(this, 0)
    val errorObserver = ErrorResultObserver(this, 0)

    private val componentFactory = ComponentFactory(this)
    fun componentFactory(): ComponentFactory = componentFactory

    // The Adyen components that carry out the actions a payment answers with.
    val redirectComponent: Lazy<RedirectComponent> = lazy {
        // Each component is made on its first value read. That read must come while the fragment
        // has an activity, because requireActivity throws otherwise.
        RedirectComponent.PROVIDER.get(this, requireActivity().application,
            RedirectConfiguration.Builder(requireActivity(), i_2.adyenClientKey()).setEnvironment(i_2.adyenEnvironment()).build())
    }
    val adyen3DS2Component: Lazy<Adyen3DS2Component> = lazy {
        Adyen3DS2Component.PROVIDER.get(this, requireActivity().application,
            Adyen3DS2Configuration.Builder(requireActivity(), i_2.adyenClientKey()).setEnvironment(i_2.adyenEnvironment()).build())
    }
    val qrCodeComponent: Lazy<QRCodeComponent> = lazy {
        QRCodeComponent.PROVIDER.get(this, requireActivity().application,
            QRCodeConfiguration.Builder(requireActivity(), i_2.adyenClientKey()).setEnvironment(i_2.adyenEnvironment()).build())
    }
    val awaitComponent: Lazy<AwaitComponent> = lazy {
        AwaitComponent.PROVIDER.get(this, requireActivity().application,
            AwaitConfiguration.Builder(requireActivity(), i_2.adyenClientKey()).setEnvironment(i_2.adyenEnvironment()).build())
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Set here because the dialog exists only from this point on.
        dialog.setOnShowListener(PaymentSheetShowListener(this))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.payment_view, container, false)
        binding = Binding(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the sheet was made without arguments.
        val args = requireArguments()
        paymentMethods = args.getParcelable("selectedPaymentMethod")
        // Without orderCreatedAt, as with a sheet from newInstance, the time this view was made is
        // used instead.
        localTimestamp = args.getLong("orderCreatedAt", System.currentTimeMillis())
        loadingPopup = LoadingPopup(requireContext())
        // The pay button stays off until setBuyEnabled(true) runs, for example from resetPayment
        // or continueCheckout.
        binding!!.btnPay.isEnabled = false
        binding!!.paymentPrice.text = androidx.databinding.PriceDistanceFormat.formatPrice(totalPrice(), 1)

        // Both live data feed the same observer type, bound to the view's lifecycle so that
        // updates stop after onDestroyView.
        paymentViewModel.paymentState.observe(viewLifecycleOwner, PaymentStateObserver3(this, 0))
        paymentViewModel.cancelOrderState().observe(viewLifecycleOwner, PaymentStateObserver3(this, 0))

        // A payment sent before the app was closed is followed again from its order.
        args.getString("orderId")?.let { orderId ->
            if (args.getBoolean("resumePaymentFlow", false)) {
                // This path runs only when an orderId is given and resumePaymentFlow is set;
                // newInstance always sets the flag. Showing the loading state first disables the
                // pay button while the order is polled.
                showProcessing()
                paymentViewModel.startPolling(orderId, orderId)
            }
        }
    }

    override fun onDestroyView() {
        loadingPopup?.hide()
        // Dropped so the destroyed view isn't kept alive; later calls see a null binding.
        binding = null
        super.onDestroyView()
    }

    /** The order's total for the chosen quantity. */
    fun totalPrice(): Price? = orderState.priceCalculation(orderState.quantity)?.priceIncludingTaxes

    fun showTitle(titleResId: Int, price: String?) {
        binding?.paymentTitle?.setText(titleResId)
        binding?.paymentPrice?.text = price
    }

    fun showTitle(title: String?, price: String?) {
        binding?.paymentTitle?.text = title
        binding?.paymentPrice?.text = price
    }

    /** Hides every provider's form before the chosen one is shown. */
    fun resetPaymentSheet() {
        binding?.run {
            // The six provider views are hidden. cardContainer is emptied instead, because
            // startCardPayment adds a fresh CardView there.
            listOf<View>(bcmcView, idealView, mbwayView, blikView, braintreeCardForm, saveCardLayout).forEach {
                it.visibility = View.GONE
            }
            cardContainer.removeAllViews()
        }
        // Also forgets the previous Adyen action, so the next method starts without one.
        clearPreviousAction()
    }

    fun updateLayout() {
        binding?.paymentContainer?.requestLayout()
    }

    fun setBuyEnabled(enabled: Boolean) {
        binding?.btnPay?.isEnabled = enabled
    }

    fun setLoading(loading: Boolean) {
        // Does nothing before onViewCreated has made loadingPopup.
        if (loading) loadingPopup?.show(binding?.root) else loadingPopup?.hide()
    }

    fun showProcessing() {
        setBuyEnabled(false)
        setLoading(true)
    }

    fun startPaymentProgress() = showProcessing()

    fun setPaymentInProgress(inProgress: Boolean) {
        if (inProgress) showProcessing() else setLoading(false)
    }

    fun prepareForPayment() {
        // Cleared before every authorization, which is why handleRedirect sets it only after
        // submitting.
        isRedirecting = false
        showProcessing()
    }

    fun setActiveComponent(component: Any?) {
        activeComponent = component
    }

    fun setCurrentAction(action: Action?) {
        currentAction = action
    }

    fun setPendingAction(action: Any?) {
        pendingAction = action
    }

    fun clearPreviousAction() {
        currentAction = null
        pendingAction = null
    }

    /** Sends the provider's authorization for the reserved order. */
    fun submitAuthorization(payload: AuthorizationPayload) {
        val orderId = orderState.orderId()
        val method = paymentMethods
        // Without a reserved order or a chosen method nothing is sent: the loading state ends and
        // a short error toast appears.
        if (orderId == null || method == null) {
            showErrorMessage()
            return
        }
        prepareForPayment()
        // The reservation time and the item's tracking type go along with the payload; the
        // tracking type is null when there is no item.
        paymentViewModel.authorize(payload, method, orderId, localTimestamp, orderState.item()?.itemTypeForTrackingValue())
    }

    fun sendAuthorizationPayload(payload: AuthorizationPayload) = submitAuthorization(payload)

    fun authorizePayment(payload: AuthorizationPayload) = submitAuthorization(payload)

    fun onPaymentMethodsDialogSubmit(payload: AuthorizationPayload) = submitAuthorization(payload)

    /** Pays with a method paid on the provider's page ([action]: its Adyen payload) and follows the payment. */
    fun handleRedirect(action: Any?) {
        // action must be the payload string or null, since it is cast to String?.
        submitAuthorization(AuthorizationPayload(paymentType = paymentMethods?.paymentType?.name, type = "adyenAuthorizationPayload", payload = action as String?))
        // Set after submitAuthorization because prepareForPayment inside that call clears the
        // flag.
        isRedirecting = true
    }

    fun startCardPayment(method: PaymentMethod, showZipcode: Boolean) {
        // Builds no form here; it posts a PaymentCardState for the paymentState observer
        // registered in onViewCreated.
        paymentViewModel.paymentState.value = app.checkout.PaymentCardState(method, showZipcode)
    }

    /** Shows the card form of a saved Adyen card, which asks for its security code only. */
    fun startCardPayment(method: StoredPaymentMethod, showZipcode: Boolean) {
        val configuration = CardConfiguration.Builder(requireActivity(), i_2.adyenClientKey()).setEnvironment(i_2.adyenEnvironment())
            .setShowStorePaymentField(false).build()
        val component = CardComponent.PROVIDER.get(this, method, configuration)
        val cardView = CardView(requireActivity())
        // Replaces any earlier card view, so repeated calls leave a single form.
        binding!!.cardContainer.apply {
            removeAllViews()
            addView(cardView)
        }
        // Attached to the view's lifecycle. State changes go to CardStateObserver along with
        // showZipcode, and errors go to errorObserver.
        cardView.attach(component, viewLifecycleOwner)
        component.observe(viewLifecycleOwner, CardStateObserver(this, component, showZipcode))
        component.observeErrors(viewLifecycleOwner, errorObserver as Observer<ComponentError>)
        updateLayout()
    }

    /** The Braintree card form was tokenised, or failed. */
    fun onCardTokenized(cardNonce: CardNonce?, error: Exception?) = deliverNonce(cardNonce, error)

    /** Makes [paymentMethodId] (a saved card) the selected method. */
    fun selectPaymentMethod(paymentMethodId: String) {
        // The first saved card whose cardIdentifier matches is selected; with no match, or no
        // list, nothing changes.
        orderState.paymentMethodList()?.firstOrNull { it.cardIdentifier == paymentMethodId }?.let {
            orderState.selectPaymentMethod(it)
        }
    }

    fun saveBiometricsCard(paymentMethodId: String) = selectPaymentMethod(paymentMethodId)

    /** Shows the row of the order's other payment methods. */
    fun showPaymentMethods() {
        binding?.llPaymentMethods?.visibility = View.VISIBLE
    }

    fun applyPaymentMethods(methods: List<PaymentMethods>) {
        pendingMethods = methods
    }

    fun resetPayment() {
        // Unlike continueCheckout, which only ends loading and re-enables the pay button, this
        // also resets the payment view model.
        paymentViewModel.reset()
        setLoading(false)
        setBuyEnabled(true)
    }

    fun cancelOrder(orderId: String) {
        paymentViewModel.cancelOrder(orderId)
    }

    fun abortPayment() {
        // With a reserved order, the order is cancelled through the view model and the sheet stays
        // open; without one, the sheet closes at once.
        orderState.orderId()?.let { cancelOrder(it) } ?: closeScreen()
    }

    /** A Braintree payment method (card, PayPal, Venmo, Google Pay) was tokenised, or failed. */
    fun deliverNonce(nonce: PaymentMethodNonce? = null, error: Exception? = null) {
        // A missing nonce takes the error path even when error is null.
        if (nonce == null) {
            handlePaymentError(error)
            return
        }
        // Braintree results go out as the nonce string, under the Braintree payload type.
        submitAuthorization(
            AuthorizationPayload(
                paymentType = paymentMethods?.paymentType?.name,
                type = "braintreeAuthorizationPayload",
                payload = nonce.string
            )
        )
    }

    fun deliverThreeDsResult(result: ThreeDSecureResult? = null, error: Exception? = null) =
        deliverNonce(result?.tokenizedCard, error)

    fun deliverVenmo(nonce: VenmoAccountNonce? = null, error: Exception? = null) = deliverNonce(nonce, error)

    /** A result for request code 1245: Google Pay's sheet answers through it. */
    fun handleActivityResult(resultCode: Int, data: Intent?) {
        // Ignored when no Google Pay component has been made.
        googlePayComponent?.handleActivityResult(resultCode, data)
    }

    fun handlePaymentMethodNonce(paymentMethodNonce: PaymentMethodNonce? = null, error: Exception? = null) =
        deliverNonce(paymentMethodNonce, error)

    fun handleThreeDSecureResult(result: ThreeDSecureResult? = null, error: Exception? = null) =
        deliverThreeDsResult(result, error)

    fun onGooglePayFailed() {
        setLoading(false)
        showErrorMessage()
    }

    fun handleVenmoError() = onGooglePayFailed()

    fun handlePaymentError(error: Throwable?) {
        setLoading(false)
        // The failure becomes a PaymentDeadlineState on paymentState for its observer; a null
        // error is replaced by a plain Exception.
        paymentViewModel.paymentState.value = PaymentDeadlineState(error ?: Exception())
    }

    fun onItemUnavailable() {
        setLoading(false)
        showPopup(R.string.generic_err_undefined_error, null)
    }

    fun showErrorMessage() {
        setLoading(false)
        Toast.makeText(requireContext(), R.string.generic_err_undefined_error, Toast.LENGTH_SHORT).show()
    }

    fun showPopup(titleResId: Int, messageResId: Int?) {
        // The OK button only closes the dialog, and a message appears only when messageResId is
        // given.
        val builder = AlertDialog.Builder(requireActivity()).setTitle(titleResId).setPositiveButton(android.R.string.ok, null)
        messageResId?.let { builder.setMessage(it) }
        builder.show()
    }

    fun showDeadline(throwable: Throwable?) {
        setLoading(false)
        showPopup(R.string.generic_err_undefined_error, null)
    }

    /**
     * A paid order goes on to its success screen: a donation's thank-you (the sheet's "isDonation" argument, or the
     * donation screen that resumed the payment, whose item names the charity), else the purchase's.
     */
    fun showPaid(orderId: String?) {
        // DonationViewModel is looked up only when the host is a DonationActivity, and its
        // donation may still be null.
        val donation = (activity as? DonationActivity)?.let { ViewModelProvider(it)[DonationViewModel::class.java].donation }
        // For example, a sheet without isDonation on a DonationActivity that has a donation goes
        // to the donation screen named after the donation's store. With isDonation but no
        // donation, the store name comes from orderState.
        val success = if (requireArguments().getBoolean("isDonation") || donation != null) {
            Intent(requireContext(), DonationSuccessActivity::class.java)
                .putExtra("storeName", donation?.store?.storeNameAndBranch ?: orderState.storeName())
        } else {
            Intent(requireContext(), PurchaseSuccessActivity::class.java).putExtra("sharingUrl", orderState.item()?.sharingUrl)
                .putExtra("quantity", orderState.quantity).putExtra("isManufacture", orderState.isManufacturer())
        }
        // Started before onPaymentComplete dismisses the sheet, while requireContext still has a
        // context.
        startActivity(success.putExtra("receiptId", orderId)
            .putStringArrayListExtra("destinations", PostPurchaseDestinations.afterPurchase(requireContext())))
        onPaymentComplete()
    }

    /** The order is paid: the sheet closes and the host goes on from the paid order. */
    fun onPaymentComplete() {
        setLoading(false)
        // Marks the payment as done in the view model's saved state, which outlives process death.
        paymentViewModel.savedStateHandle["paidHasBeenCalled"] = true
        // Dismisses even after the host has saved its state, where dismiss would throw.
        dismissAllowingStateLoss()
    }

    fun continueCheckout() {
        setLoading(false)
        setBuyEnabled(true)
    }

    fun closeScreen() {
        setLoading(false)
        dismissAllowingStateLoss()
    }

    companion object Factory {
        /** The sheet that resumes a payment sent before the app was closed. */
        fun newInstance(
            orderId: String?,
            paymentMethod: PaymentMethods?,
            paymentProvider: String?,
            paymentPayload: String?,
            redirectUrl: String?,
            itemId: String?
        ): CheckoutFragment = CheckoutFragment().apply {
            // isDonation, orderCreatedAt and brainTreeToken aren't put here, so their reads fall
            // back to false, the current time and no Braintree client.
            arguments = Bundle().apply {
                putString("orderId", orderId)
                putParcelable("selectedPaymentMethod", paymentMethod)
                putString("paymentProvider", paymentProvider)
                putString("paymentPayload", paymentPayload)
                putString("returnUrl", redirectUrl)
                putString("itemId", itemId)
                // Makes onViewCreated show the loading state and poll the order whenever orderId
                // is non-null.
                putBoolean("resumePaymentFlow", true)
            }
        }
    }
}
