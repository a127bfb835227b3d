/*
 * Drives a bottom-sheet checkout for one item in three steps: allergen and pickup notices, then
 * quantity and price, then a list of payment options, after which it hands off to a separate
 * payment fragment. The three step views live in steps, indexed by currentStep, and goToStep fades
 * the current one out on the way to another. Arguments set by the factory methods choose the
 * starting step. Observers on view-model state and loadPaymentMethods fill in prices and decide
 * which buy button and payment route apply: charity, manufacturer, recurring, saved, or a Google
 * Pay availability check. The binding is built in onCreateView and cleared in onDestroyView, so
 * every binding!! call must run while the view exists.
 */
package app.ui.callbacks2

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton
import androidx.activity.addCallback
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBindings
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.PriceDistanceFormat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import com.adyen.checkout.components.model.payments.Amount
import com.adyen.checkout.googlepay.GooglePayComponent
import com.app.tgtg.R
import com.app.tgtg.activities.checkout.viewmodels.EmbeddedCheckoutViewModel
import com.app.tgtg.activities.checkout.viewmodels.PaymentViewModel
import com.app.tgtg.customview.PreferredBuyButton
import com.app.tgtg.customview.TGTGLoadingView
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.item.response.PackagingOptions
import com.app.tgtg.model.remote.payment.PaymentMethods
import com.app.tgtg.model.remote.payment.PaymentType
import com.app.tgtg.model.remote.payment.PriceCalculation
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.internal.managers.f_2
import org.json.JSONObject
import app.auth3.AnimationEndListener
import app.auth3.ClickableUrlSpan
import app.auth3.NetworkUtils
import app.auth3.PickupTimeUtils
import app.binding.EmbeddedCheckoutBinding
import app.ui.ConfirmPopupBuilder
import app.ui.EmbeddedCheckoutDialog
import app.ui.ErrorDialog
import app.ui.FakePaymentDialog
import app.ui.LoadingPopup
import app.ui.ReservationAlertView
import app.analytics.AnalyticsEvent
import extensions.hasSalesTaxes
import extensions.localizedUrl
import ui.setClickListener
import extensions.ViewExtensions
import app.payment.GooglePayConfigurationFactory
import paymentoptions.PaymentOptionsAdapter
import colors.ColorResolver
import app.tasks2.CompositeHandler
import app.text.TextStyler

/**
 * The overrides near the end (onFinished, onClose, onConfirm, onCancel) serve the two listener
 * interfaces named here; the payment and child dialogs call back into this sheet through them.
 */
class EmbeddedCheckoutFragment : BaseBottomSheetFragment(), FakePaymentDialog.ApeListener, EmbeddedCheckoutDialog.Callback {
    /**
     * Non-null only between onCreateView and onDestroyView. Methods that use binding!! throw
     * outside that window, while those using binding?. quietly do nothing.
     */
    var binding: EmbeddedCheckoutBinding? = null
    /**
     * onCancel dismisses this dialog, allowing state loss.
     */
    var childDialog: FakePaymentDialog? = null
    /**
     * dismissPayment dismisses this dialog and resets the field to null.
     */
    var paymentDialog: EmbeddedCheckoutDialog? = null
    /**
     * Created lazily by showLoading and reused after that; many paths hide it before changing step
     * or showing errors.
     */
    var loadingOverlay: LoadingPopup? = null
    var item: Item? = null
    /**
     * Holds the flag passed to the most recent dismissPayment call.
     */
    var isDismissed = false
    /**
     * Index into steps: 0 is the allergens view, 1 the quantity-and-price view, 2 the payment
     * options view. The back handler in onCreateDialog and goToStep both read it.
     */
    var currentStep: Int = defaultState
    /**
     * goToStep sets this to half-expanded whenever it is non-null.
     */
    var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Both view models are scoped to the host activity, so quantity, selection and loaded payment
     * methods outlive this sheet being dismissed or recreated.
     */
    val viewModel: EmbeddedCheckoutViewModel by activityViewModels()
    private val paymentModel: PaymentViewModel by activityViewModels()
    /**
     * Exposes the private activity-scoped payment model.
     */
    fun paymentViewModel(): PaymentViewModel = paymentModel
    /**
     * Filled in onViewCreated with three views in step order. goToStep indexes it directly, so a
     * step outside 0..2, or a call before onViewCreated has filled it, throws
     * IndexOutOfBoundsException.
     */
    val steps = ArrayList<View>(4)
    /**
     * Rebuilt on every loadPaymentMethods call and set as the adapter of optionList.
     */
    var paymentMethodsAdapter: PaymentOptionsAdapter? = null
    /**
     * Wall-clock millis, set in onFinished just before the hand-off or the options step; it is
     * copied into the payment fragment's arguments.
     */
    var orderCreatedAt = 0L
    /**
     * Built together with the fragment rather than in onViewCreated like the other observers;
     * onViewCreated registers it on ordersState().
     */
    val statusObserver = OrdersObserver(0, this)

    /**
     * Every factory marks the sheet non-cancelable. The dialog then does not close on outside taps
     * or on its default back handling, and back is handled by the callback in onCreateDialog
     * instead.
     */
    companion object Factory {
        // Starting value of currentStep, the allergens step.
        private const val defaultState = 0
        const val ARG_ITEM = "item"
        const val ARG_ENTER_FROM = "enter_from"
        const val ARG_RETURN_URL = "return_url"
        // onViewCreated reads the three private boolean flags below in a fixed order:
        // should_cancel, then no_provider_installed, then user_aborted. Only the first one that is
        // true takes effect.
        private const val ARG_SHOULD_CANCEL = "should_cancel"
        private const val ARG_DIALOG_ON_CANCEL = "show_dialog"
        private const val ARG_NO_PROVIDER_INSTALLED = "no_provider_installed"
        private const val ARG_USER_ABORTED = "user_aborted"
        private const val ARG_FILLER_TYPE = "fillerType"

        // Sets no launch flag, so onViewCreated starts on step 0 unless the item is a donation or
        // charity. fillerType is stored under its own key next to the item, origin and return URL.
        fun newFillerInstance(
            item: Item?,
            enterFrom: String?,
            returnUrl: String,
            fillerType: String?,
        ): EmbeddedCheckoutFragment {
            val fragment = EmbeddedCheckoutFragment()
            fragment.isCancelable = false
            val bundle = Bundle()
            bundle.putParcelable(ARG_ITEM, item)
            bundle.putString(ARG_ENTER_FROM, enterFrom)
            bundle.putString(ARG_RETURN_URL, returnUrl)
            bundle.putString(ARG_FILLER_TYPE, fillerType)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Opens the checkout after an order was canceled.
         * @param showDialog passed on to the delayed action that runs after the view is created
         */
        fun newCancelInstance(
            item: Item?, enterFrom: String?, returnUrl: String?, showDialog: Boolean,
        ): EmbeddedCheckoutFragment {
            val fragment = EmbeddedCheckoutFragment()
            fragment.isCancelable = false
            val bundle = Bundle()
            bundle.putParcelable(ARG_ITEM, item)
            bundle.putString(ARG_ENTER_FROM, enterFrom)
            bundle.putString(ARG_RETURN_URL, returnUrl)
            // With this flag onViewCreated opens straight on step 1 and posts two delayed actions.
            // The second one receives the showDialog value stored below.
            bundle.putBoolean(ARG_SHOULD_CANCEL, true)
            bundle.putBoolean(ARG_DIALOG_ON_CANCEL, showDialog)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Opens the checkout when no payment provider is installed on the device.
         */
        fun newNoProviderInstance(
            item: Item?, enterFrom: String?, returnUrl: String?,
        ): EmbeddedCheckoutFragment {
            val fragment = EmbeddedCheckoutFragment()
            fragment.isCancelable = false
            val bundle = Bundle()
            bundle.putParcelable(ARG_ITEM, item)
            bundle.putString(ARG_ENTER_FROM, enterFrom)
            bundle.putString(ARG_RETURN_URL, returnUrl)
            // This flag makes onViewCreated open on step 1 and post one delayed action 100 ms
            // later.
            bundle.putBoolean(ARG_NO_PROVIDER_INSTALLED, true)
            fragment.arguments = bundle
            return fragment
        }

        // Takes the same arguments as the no-provider variant but stores ARG_USER_ABORTED instead.
        fun newUserAbortedInstance(
            item: Item?, enterFrom: String?, returnUrl: String?,
        ): EmbeddedCheckoutFragment {
            val fragment = EmbeddedCheckoutFragment()
            fragment.isCancelable = false
            val bundle = Bundle()
            bundle.putParcelable(ARG_ITEM, item)
            bundle.putString(ARG_ENTER_FROM, enterFrom)
            bundle.putString(ARG_RETURN_URL, returnUrl)
            // This flag makes onViewCreated open on step 1 and post one delayed action 500 ms
            // later; no dialog flag is stored.
            bundle.putBoolean(ARG_USER_ABORTED, true)
            fragment.arguments = bundle
            return fragment
        }

        // The entries the item screen opens the checkout with.
        fun createForSelection(item: Item?, enterFrom: String?, returnUrl: String) =
            newFillerInstance(item, enterFrom, returnUrl, null)

        // Delegates to the should_cancel variant and passes showDialog through unchanged.
        fun createForUpdate(item: Item?, enterFrom: String?, returnUrl: String?, showDialog: Boolean) =
            newCancelInstance(item, enterFrom, returnUrl, showDialog)

        // Delegates to the user_aborted variant; no other flag is set.
        fun createForRemoval(item: Item?, enterFrom: String?, returnUrl: String?) =
            newUserAbortedInstance(item, enterFrom, returnUrl)
    }


    /**
     * Moves from steps[currentStep] to steps[step]. Step 1 shows prices and enables both buttons
     * only once payment methods are loaded, and shows the price loader otherwise. Step 2 hides the
     * loader and enables the option list. Every call then half-expands the sheet, hides the
     * overlay and fades the current view to alpha 0 over 200 ms. The animation's end action
     * receives both views and the target step. This method does not assign currentStep itself.
     */
    fun goToStep(step: Int) {
        val preStep = steps[currentStep]
        val postStep = steps[step]
        when (step) {
            1 -> {
                binding!!.btnGoBack.visibility = View.GONE
                // When methods are not loaded yet the buttons keep their current state;
                // loadPaymentMethods enables buy once methods arrive.
                if (viewModel.paymentMethodsLoaded) {
                    binding!!.quantityAndPrice.visibility = View.VISIBLE
                    binding!!.priceLoader.visibility = View.GONE
                    setBuyEnabled(true)
                    setPaymentOtherEnabled(true)
                } else {
                    binding!!.quantityAndPrice.visibility = View.GONE
                    binding!!.priceLoader.visibility = View.VISIBLE
                }
            }
            2 -> {
                binding!!.priceLoader.visibility = View.GONE
                binding!!.optionList.isEnabled = true
                binding!!.btnGoBack.visibility = View.GONE
            }
        }
        // Runs for every target step, step 0 included.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
        loadingOverlay?.hide()

        val animationListener = AnimationEndListener()
        animationListener.endAction = AnimationEndConsumer(preStep, postStep, this, step, 0)
        preStep.animate()
            .setDuration(200)
            .alpha(0f)
            .setListener(animationListener)
            .start()
    }


    /**
     * Reports the reserve action with the current selection. With no selection the method fields
     * are null and Is_Default_Payment_Method is false.
     */
    fun trackPaymentMethodSelected(isSaved: Boolean) {
        viewModel.trackEvent(AnalyticsEvent.ACTION_CHECKOUT_RESERVE, mutableMapOf(
            "Is_Saved_Payment_Method " to isSaved,
            "Payment_Method" to viewModel.selectedPaymentMethod?.paymentType?.name,
            "Payment_Provider" to viewModel.selectedPaymentMethod?.paymentProvider,
            "Is_Default_Payment_Method" to (viewModel.selectedPaymentMethod != null),
            "Manufacturers_Item" to viewModel.isManufacturer(),
            "Item_Type" to viewModel.currentItem()?.itemTypeForTrackingValue(),
        ))
    }

    /**
     * Switches to the options step first, then reports the payment types the list offers.
     * onFinished calls it when the pre-payment dialog reports failure.
     */
    fun trackPaymentOptionsPresented() {
        goToStep(2)
        viewModel.trackEvent(AnalyticsEvent.SCREEN_PAYMENT_OPTIONS_LIST_PRESENTED, mutableMapOf(
            "Payment_Types" to viewModel.paymentMethodWrappers().map { it.paymentMethods?.paymentType?.name },
            "Manufacturers_Item" to viewModel.isManufacturer(),
            "Item_Type" to viewModel.currentItem()?.itemTypeForTrackingValue(), ))
    }

    /**
     * loadPaymentMethods shows the section only when there is more than one method. It always
     * hides it for the charity, manufacturer, recurring and saved routes.
     */
    fun setSectionVisible(visible: Boolean) {
        binding?.llPaymentMethods?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    // Donations offer the fixed amounts 1 to 3; other items read the shown quantity.
    fun selectedQuantity(): Int {
        // Any state in which neither of the first two toggles is checked counts as 3, including
        // all three unchecked.
        if (viewModel.isDonation) {
            return if (binding!!.donationOne.isChecked) {
                1
            } else if (binding!!.donationTwo.isChecked) {
                2
            } else {
                3
            }
        }
        // Parses the text that showPriceBreakdown writes; throws NumberFormatException if the view
        // holds anything other than an integer.
        return binding!!.tvSelectedQuantity.text.toString().toInt()
    }

    /**
     * Checks at most one toggle. A quantity outside 1..3 unchecks all three, and updateQuantity
     * still clamps it to at least 1.
     */
    fun selectDonationOption(quantity: Int) {
        binding!!.donationOne.isChecked = quantity == 1
        binding!!.donationTwo.isChecked = quantity == 2
        binding!!.donationThree.isChecked = quantity == 3
        updateQuantity(quantity)
    }

    fun updateQuantity(quantity: Int) {
        // Clamps to [1, itemsAvailable], with the lower bound applied last. For example, 5 with 3
        // available gives 3, and 0 gives 1. With 0 available, or no current item, the result is
        // still 1. The price is shown before viewModel.quantity is stored.
        val newQuantity = maxOf(
            minOf(quantity, viewModel.currentItem()?.itemsAvailable ?: 0),
            1
        )
        showPriceBreakdown(viewModel.priceCalculation(newQuantity))
        viewModel.quantity = newQuantity

        // Increase stays enabled only below stock: 2 of 3 available enables it, 3 of 3 disables
        // it.
        val enableIncrease = newQuantity < (viewModel.currentItem()?.itemsAvailable ?: 0)
        binding?.ivIncreaseQuantity?.also {
            it.isClickable = enableIncrease
            if (enableIncrease)
                it.setImageResource(R.drawable.system_icon_increase_enabled)
            else
                it.setImageResource(R.drawable.system_icon_increase_disabled)
        }
        // At the per-user limit only the icon is swapped and clickability stays as computed above.
        // A missing limit reads as 0, which newQuantity, always at least 1, never equals.
        if (newQuantity == (viewModel.currentItem()?.userPurchaseLimit ?: 0)) {
            binding?.ivIncreaseQuantity?.setImageResource(R.drawable.system_icon_increase_disabled)
        }

        // Decrease is enabled only above 1, so the minimum of 1 can't be crossed from the UI.
        val enableDecrease = newQuantity > 1
        binding?.ivDecreaseQuantity?.also {
            it.isClickable = enableDecrease
            if (enableDecrease)
                it.setImageResource(R.drawable.system_icon_decrease_enabled)
            else
                it.setImageResource(R.drawable.system_icon_decrease_disabled)
        }

        // The max-quantity hint is hidden after every update, whatever the new quantity.
        binding?.tvMaxQuantity?.visibility = View.INVISIBLE
    }

    /**
     * Returns early if either the calculation or the fragment's item is missing, leaving the
     * loader as it was. Otherwise it swaps the loader for the price area and rebuilds the list:
     * subtotal and tax lines when taxes apply, then an emphasized total.
     */
    fun showPriceBreakdown(priceCalculation: PriceCalculation?) {
        if (priceCalculation == null || item == null) {
            return
        }

        binding!!.priceLoader.visibility = View.GONE
        binding!!.quantityAndPrice.visibility = View.VISIBLE

        val priceLines = ArrayList<PriceLine>()
        // Requires the whole chain up to showSalesTaxes to be non-null: the !! covers it, so any
        // null link throws NullPointerException. Tax lines need both the item's flag and
        // hasSalesTaxes to hold.
        if (viewModel.currentItem()?.information?.showSalesTaxes!! &&
            hasSalesTaxes(priceCalculation.salesTaxes)) {
            priceLines.add(PriceLine(
                resources.getString(R.string.checkout_view_label_subtotal_amount),
                PriceDistanceFormat.formatPrice(priceCalculation.priceExcludingTaxes, 1),
                false,
            ))
            // The tax line is added only when totalAppliedTaxes is present, so a subtotal can
            // appear without one.
            priceCalculation.totalAppliedTaxes?.also { totalTaxes ->
                priceLines.add(PriceLine(
                    getString(R.string.checkout_sales_tax),
                    PriceDistanceFormat.formatPrice(totalTaxes, 1),
                    false,
                ))
            }
        }

        // The total is always added last and is the only emphasized line.
        priceLines.add(PriceLine(
            resources.getString(R.string.checkout_view_label_total_amount),
            PriceDistanceFormat.formatPrice(priceCalculation.priceIncludingTaxes, 1),
            true,
        ))
        // Each call creates a new adapter and replaces the whole list.
        binding!!.priceParts.adapter = PriceAdapter(requireContext(), priceLines)

        // For non-donations the shown quantity follows the calculation, and selectedQuantity reads
        // this text back.
        if (!viewModel.isDonation) {
            binding!!.tvSelectedQuantity.text = priceCalculation.quantity.toString()
        }
    }

    /**
     * Null-safe: has no effect once the view is gone.
     */
    fun setBuyEnabled(enabled: Boolean) {
        binding?.btnBuy?.also {
            it.isClickable = enabled
            it.isEnabled = enabled
        }
    }

    /**
     * Unlike setBuyEnabled, this uses binding!! and throws if called after onDestroyView.
     */
    fun setPaymentOtherEnabled(enabled: Boolean) {
        binding!!.btnPaymentOther.also { it.isClickable = enabled; it.isEnabled = enabled }
    }

    /**
     * Builds the checkout step from the view model's payment methods. It first shows the price for
     * one unit, stops if no methods exist yet, then sets up the quantity controls. It picks
     * exactly one route by priority: charity, manufacturer, recurring, saved, or else the generic
     * route with its Google Pay check. Finally it rebuilds the options adapter and reports
     * currentStep to the view model.
     */
    fun loadPaymentMethods() {
        showPriceBreakdown(viewModel.priceCalculation(1))

        // A null or empty list returns here, after the one-unit price is shown but before the
        // overlay is hidden, so the loader stays up.
        val paymentMethods = viewModel.paymentMethodsList() ?: return
        if (paymentMethods.isEmpty()) {
            return
        }
        loadingOverlay?.hide()
        setSectionVisible(paymentMethods.count() > 1)

        // Sold out, with 0 or unknown stock: an error dialog appears and the sheet moves to step 1
        // without re-clamping. Otherwise the stored quantity is re-clamped against current stock.
        if ((viewModel.currentItem()?.itemsAvailable ?: 0) == 0) {
            val bundle = Bundle()
            bundle.putInt("title", R.string.reservation_error_title_sold_out)
            bundle.putInt("message", R.string.reservation_error_description_sold_out)
            val dlg = ErrorDialog().apply { arguments = bundle }
            dlg.show(childFragmentManager, "error_view")
            goToStep(1)
        } else {
            updateQuantity(viewModel.quantity)
        }
        // Donations take their three labels from the view model. text, textOn and textOff are set
        // alike, so a label stays the same when toggled, and the quantity restarts at one unit.
        if (viewModel.isDonation) {
            val labels = arrayOf(
                viewModel.donationLabel(1),
                viewModel.donationLabel(2),
                viewModel.donationLabel(3),
            )
            binding?.donationOne?.also {
                it.text = labels[0]
                it.textOn = labels[0]
                it.textOff = labels[0]
                it.visibility = View.VISIBLE
            }
            binding?.donationTwo?.also {
                it.text = labels[1]
                it.textOn = labels[1]
                it.textOff = labels[1]
                it.visibility = View.VISIBLE
            }
            binding?.donationThree?.also {
                it.text = labels[2]
                it.textOn = labels[2]
                it.textOff = labels[2]
                it.visibility = View.VISIBLE
            }
            updateQuantity(1)
            setBuyEnabled(true)
        } else {
            // Non-donations show oldLayout and attach listeners to the decrease and increase
            // icons.
            binding?.oldLayout?.visibility = View.VISIBLE
            binding?.ivDecreaseQuantity?.setOnClickListener(com.adyen.checkout.qrcode.c_2(1, this))
            binding?.ivIncreaseQuantity?.setOnClickListener(com.adyen.checkout.card.f_2(1, this))
            setBuyEnabled(true)
        }
        // reserveButtonText is used as a format string with a saved or recurring method's display
        // value. buyButtonText goes to the generic route's consumer.
        val reserveButtonText = if (viewModel.isDonation) {
            getString(R.string.checkout_view_donate_button_with_card_nr)
        } else {
            getString(R.string.checkout_view_buy_button_pay_with_card_nr)
        }
        val buyButtonText = if (viewModel.isDonation) {
            getString(R.string.checkout_view_donate_button)
        } else {
            getString(R.string.checkout_view_buy_button)
        }
        // Charity: no other-payment button and no list. It selects the first CHARITY method that
        // is not FAKE_DOOR, if any, and a buy click calls setPaymentEnabled(true). Tracking runs
        // now, not on click.
        if (viewModel.isCharity()) {
            setOtherPaymentVisible(false)
            setSectionVisible(false)
            viewModel.paymentMethodsList()?.filter { it.paymentProvider == "CHARITY"
                    && it.paymentType != PaymentType.FAKE_DOOR }?.also {
                it.firstOrNull()?.also { paymentOption ->
                    viewModel.selectedPaymentMethod = paymentOption
                }
            }
            binding?.btnBuy?.setClickListener {
                viewModel.setPaymentEnabled(true)
            }
            trackPaymentMethodSelected(false)
            viewModel.trackEvent(AnalyticsEvent.DEBUG_PAYMENTS_READY, mutableMapOf("Type" to "Charity"))
        } else if (viewModel.isManufacturer()) {
            setOtherPaymentVisible(false)
            setSectionVisible(false)
            setBuyButtonText(getString(R.string.mnu_checkout_address_continue_btn))
            binding?.btnBuy?.setClickListener {
                viewModel.setPaymentEnabled(false)
                trackPaymentMethodSelected(false)
            }
            viewModel.trackEvent(AnalyticsEvent.DEBUG_PAYMENTS_READY, mutableMapOf("Type" to "Manufacture"))
        } else if (viewModel.isRecurring()) {
            setOtherPaymentVisible(true)
            setSectionVisible(false)
            viewModel.recurringMethods()?.firstOrNull()?.also {
                viewModel.selectedPaymentMethod = it
                setBuyButtonText(String.format(reserveButtonText, it.recurringInfo?.getDisplayValue(it.paymentType!!)))
                viewModel.trackEvent(AnalyticsEvent.DEBUG_PAYMENTS_READY, mutableMapOf("Type" to "Voucher"))
            }
        } else if (viewModel.isSaved()) {
            setOtherPaymentVisible(true)
            setSectionVisible(false)
            viewModel.savedMethods()?.firstOrNull()?.also {
                viewModel.selectedPaymentMethod = it
                setBuyButtonText(String.format(reserveButtonText, it.displayValue))
                viewModel.trackEvent(AnalyticsEvent.DEBUG_PAYMENTS_READY, mutableMapOf("Type" to "Saved_Card"))
            }
        } else {
            // Generic route: every outcome below ends in postCheck.accept with true or false, and
            // postCheck carries buyButtonText.
            val postCheck = PaymentsReadyConsumer(this, 0, buyButtonText)

            // Google Pay offered through Adyen
            val googlePayPaymentMethod = viewModel.paymentMethodsList()?.firstOrNull { paymentMethod ->
                paymentMethod.paymentType == PaymentType.GOOGLEPAY
                        && paymentMethod.providerType == "adyenPaymentMethod"
            }
            // Requires adyenPayload to be non-null. It is parsed as JSON and deserialized into the
            // Adyen PaymentMethod; malformed JSON throws JSONException.
            val googlePay = googlePayPaymentMethod?.let { method ->
                PaymentMethod.SERIALIZER.deserialize(JSONObject(method.adyenPayload!!))
            }

            // Google Pay is checked only from API 23 on, above LOLLIPOP_MR1. On older devices, or
            // without a matching Adyen Google Pay method, postCheck gets false directly.
            if (googlePay != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                // The tax-inclusive price for the current quantity in minor units, so 3.50 in a
                // two-decimal currency becomes 350. A missing calculation gives an empty currency
                // and 0.
                val amount = Amount().apply {
                    currency = viewModel.priceCalculation(viewModel.quantity)?.priceIncludingTaxes?.currency ?: ""
                    value = (viewModel.priceCalculation(viewModel.quantity)?.priceIncludingTaxes?.minorUnits ?: 0)
                }
                // An unusable amount shows a generic error toast and falls back to
                // postCheck(false) without querying availability.
                if (amount.currency != "" && amount.value != 0) {
                    val googleConfigFactory = GooglePayConfigurationFactory(requireActivity(), this)
                    val googlePayConfiguration = googleConfigFactory.createConfiguration(amount, true)
                    // The answer comes through GooglePayAvailabilityCallback, which holds the
                    // Google Pay method and postCheck.
                    GooglePayComponent.PROVIDER.isAvailable(
                        requireActivity().application,
                        googlePay,
                        googlePayConfiguration,
                        GooglePayAvailabilityCallback(this, googlePayPaymentMethod, postCheck),
                    )
                } else {
                    Toast.makeText(requireContext(), R.string.generic_err_undefined_error, Toast.LENGTH_SHORT).show()
                    postCheck.accept(false)
                }
            } else {
                postCheck.accept(false)
            }
        }
        // Rebuilt on every call, whatever the route, with the save and select actions bound to
        // this fragment.
        paymentMethodsAdapter = PaymentOptionsAdapter(
            requireActivity(),
            viewModel.paymentMethodWrappers(),
            PaymentMethodSaveAction(this),
            PaymentMethodSelectedAction(this))
        binding?.optionList?.adapter = paymentMethodsAdapter
        // Reports the step that is current after setup to the view model.
        viewModel.updateStep(currentStep)
    }

    /**
     * Makes the button visible as well as setting its text.
     */
    fun setBuyButtonText(text: String) {
        binding?.btnBuy?.visibility = View.VISIBLE
        binding?.btnBuy?.text = text
    }

    fun setOtherPaymentVisible(visible: Boolean) {
        binding?.btnPaymentOther?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Shown only while the fragment is attached. The popup is anchored to requireView(), which
     * throws if the view is gone.
     */
    fun showOrderCanceledError() {
        if (isAdded) {
            ConfirmPopupBuilder(requireActivity()).apply {
                setTitle(R.string.order_has_been_canceled_popup_title)
                setDescription(R.string.order_has_been_canceled_popup_description)
                setPositiveText(R.string.order_has_been_canceled_popup_btn)
                fadeIn = true
                anchorView = requireView()
            }.build()
        }
    }

    /**
     * Uses the same guard and anchor as showOrderCanceledError, with the given string as the title
     * and a plain OK button.
     */
    fun showErrorMessage(@StringRes message: Int) {
        if (isAdded) {
            ConfirmPopupBuilder(requireActivity()).apply {
                setTitle(message)
                setPositiveText(android.R.string.ok)
                fadeIn = true
                anchorView = requireView()
            }.build()
        }
    }

    /**
     * Runs from the buy and Google Pay buttons. Both buttons are disabled first, so further taps
     * do nothing until something re-enables them. The selection counts as saved when its provider
     * is exactly VOUCHER or its provider type is exactly adyenSavedPaymentMethod; the check is
     * case-sensitive and false for no selection. Payment is enabled only when a method is
     * selected.
     */
    fun startPaymentFlow() {
        setBuyEnabled(false)
        setPaymentOtherEnabled(false)

        showLoading()
        trackPaymentMethodSelected(
            viewModel.selectedPaymentMethod?.paymentProvider.equals("VOUCHER", ignoreCase = false) ||
                viewModel.selectedPaymentMethod?.providerType.equals("adyenSavedPaymentMethod", ignoreCase = false))
        viewModel.setPaymentEnabled(viewModel.selectedPaymentMethod != null)
    }

    /**
     * Skips when detached, or when the Activity cast from the context is finishing or destroyed,
     * so no popup goes onto a window that is closing. The popup is shown only if the view exists.
     */
    fun showLoading() {
        val context = this.context ?: return
        if ((f_2.b(context) as Activity).isFinishing) {
            return
        }
        if ((f_2.b(context) as Activity).isDestroyed) {
            return
        }
        if (loadingOverlay == null) {
            loadingOverlay = LoadingPopup(context)
        }
        view?.also { loadingOverlay?.show(it) }
    }

    // ---------------------------------------------------
    // Payments
    // ---------------------------------------------------

    fun dismissPayment(isDismissed: Boolean) {
        // Closes any open payment dialog, allowing state loss, clears the view model's selection
        // and returns to step 1.
        this.isDismissed = isDismissed
        paymentDialog?.dismissAllowingStateLoss()
        paymentDialog = null
        viewModel.clearSelection()
        goToStep(1)
    }

    /**
     * Hands off to CheckoutFragment. Without an item id it aborts: overlay hidden, back to step 1,
     * generic toast. Otherwise it copies the method, donation flag, return URL, order timestamp,
     * item id and token into arguments. It then dismisses this sheet and shows the new fragment on
     * the activity's support fragment manager, so the host must be an AppCompatActivity or the
     * cast throws.
     */
    fun showEmbeddedPaymentFragment(selectedPaymentMethod: PaymentMethods) {
        if (item?.information?.itemId == null) {
            loadingOverlay?.hide()
            dismissPayment(false)
            goToStep(1)
            Toast.makeText(requireContext(), getString(R.string.generic_err_undefined_error), Toast.LENGTH_SHORT).show()
            return
        }

        val isDonation = viewModel.isDonation

        // Requires ARG_RETURN_URL. onViewCreated already dismisses the sheet when it is missing.
        val returnUrl = requireArguments().getString(ARG_RETURN_URL)!!
        val orderCreatedAt = this.orderCreatedAt
        val itemId = item!!.information!!.itemId!!
        val brainTreeToken = viewModel.brainTreeToken

        val fragment = CheckoutFragment()
        val bundle = Bundle()
        bundle.putParcelable("selectedPaymentMethod", selectedPaymentMethod)
        bundle.putBoolean("isDonation", isDonation)
        bundle.putString("returnUrl", returnUrl)
        bundle.putLong("orderCreatedAt", orderCreatedAt)
        bundle.putString("itemId", itemId)
        bundle.putString("brainTreeToken", brainTreeToken)
        fragment.arguments = bundle
        // This sheet is dismissed, allowing state loss, before the new fragment is shown.
        dismissAllowingStateLoss()
        fragment.show((requireActivity() as AppCompatActivity).supportFragmentManager, "EmbeddedPaymentFragment")
    }

    // ---------------------------------------------------
    // Lifecycle
    // ---------------------------------------------------

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back handling is registered on the BottomSheetDialog's own dispatcher and tied to this
        // fragment's lifecycle, so it is removed when the fragment is destroyed.
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(BottomSheetShowListener(this))
        (dialog as BottomSheetDialog).onBackPressedDispatcher.addCallback(this) {
            loadingOverlay?.hide()
            // Back always hides the overlay first. On step 0 nothing else happens. Past step 1,
            // both buttons are re-enabled and dismissPayment returns to step 1. On step 1, the
            // quantity resets to 1 and the sheet closes.
            when {
                currentStep == 0 -> {
                    // back is ignored on the first step
                }
                currentStep > 1 -> {
                    setBuyEnabled(true)
                    setPaymentOtherEnabled(true)
                    dismissPayment(false)
                }
                else -> {
                    viewModel.quantity = 1
                    dismiss()
                }
            }
        }
        return dialog
    }

    /**
     * Inflates the layout and looks up each child by id. A missing required view fails at once
     * with a NullPointerException naming the resource. Only btnGooglePayBlack and
     * googlePayHelperText may be absent. The root must be a CoordinatorLayout or the cast throws.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.embedded_checkout, container, false)
        val root = view as CoordinatorLayout

        val btnAllergensPositive = ViewBindings.findChildViewById(view, R.id.btnAllergensPositive) as Button?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.getResources().getResourceName(R.id.btnAllergensPositive)
                )
            )
        val btnBuy = ViewBindings.findChildViewById(view, R.id.btnBuy) as Button?
            ?: throw NullPointerException("Missing required view with ID: ".plus(
                view.getResources().getResourceName(R.id.btnBuy)
            ))
        val btnGoBack = ViewBindings.findChildViewById(view, R.id.btnGoBack) as Button?
            ?: throw NullPointerException("Missing required view with ID: ".plus(
                view.getResources().getResourceName(R.id.btnGoBack)
            ))
        // Optional. When present it is wrapped in CompositeHandler. When absent, the Google Pay
        // click listener in onViewCreated is skipped through the null-safe call.
        val btnGooglePayBlack =
            ViewBindings.findChildViewById<RelativeLayout>(view, R.id.btnGooglePayBlack)?.let { CompositeHandler(holder = it) }
        val btnPaymentOther = ViewBindings.findChildViewById(view, R.id.btnPaymentOther) as Button?
            ?: throw NullPointerException("Missing required view with ID: ".plus(
                view.getResources().getResourceName(R.id.btnPaymentOther)
            ))
        val btnPrefBuy =
            ViewBindings.findChildViewById(view, R.id.btnPrefBuy) as PreferredBuyButton? ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.getResources().getResourceName(R.id.btnPrefBuy)
                )
            )
        val donationOne =
            ViewBindings.findChildViewById(view, R.id.donationOne) as ToggleButton? ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.getResources().getResourceName(R.id.donationOne)
                )
            )
        val donationQuantitySelector = ViewBindings.findChildViewById(view, R.id.donationQuantitySelector) as LinearLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                view
                    .getResources()
                    .getResourceName(R.id.donationQuantitySelector)
            )
            )
        val donationThree =
            ViewBindings.findChildViewById(view, R.id.donationThree) as ToggleButton? ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.getResources().getResourceName(R.id.donationThree)
                )
            )
        val donationTwo = ViewBindings.findChildViewById(view, R.id.donationTwo) as ToggleButton?
            ?: throw NullPointerException("Missing required view with ID: ".plus(
                view.getResources().getResourceName(R.id.donationTwo)
            ))
        val googlePayHelperText = ViewBindings.findChildViewById(view, R.id.googlePayHelperText) as TextView?
        val ivDecreaseQuantity = ViewBindings.findChildViewById(view, R.id.ivDecreaseQuantity) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.getResources().getResourceName(R.id.ivDecreaseQuantity)
                )
            )
        val ivIncreaseQuantity =
            ViewBindings.findChildViewById(view, R.id.ivIncreaseQuantity) as ImageView? ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.getResources().getResourceName(R.id.ivIncreaseQuantity)
                )
            )
        val line3 = ViewBindings.findChildViewById<View>(view, R.id.line3)
            ?: throw NullPointerException("Missing required view with ID: ".plus(
                view.getResources().getResourceName(R.id.line3)
            ))
        val ll3dsWarning = ViewBindings.findChildViewById(view, R.id.ll3dsWarning) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ".plus(
                view.getResources().getResourceName(R.id.ll3dsWarning)
            ))
        val llAllergens =
            ViewBindings.findChildViewById(view, R.id.llAllergens) as LinearLayout? ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.getResources().getResourceName(R.id.llAllergens)
                )
            )
        val llAllergensList = ViewBindings.findChildViewById(view, R.id.llAllergensList) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ".plus(
                view.getResources().getResourceName(R.id.llAllergensList)
            ))
        val llCheckout =
            ViewBindings.findChildViewById(view, R.id.llCheckout) as LinearLayout? ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.getResources().getResourceName(R.id.llCheckout)
                )
            )
        val llContainer = ViewBindings.findChildViewById(view, R.id.llContainer) as FrameLayout?
            ?: throw NullPointerException("Missing required view with ID: ".plus(
                view.getResources().getResourceName(R.id.llContainer)
            ))
        val llFeeWarning =
            ViewBindings.findChildViewById(view, R.id.llFeeWarning) as LinearLayout? ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.getResources().getResourceName(R.id.llFeeWarning)
                )
            )
        val llPaymentMethods = ViewBindings.findChildViewById(view, R.id.llPaymentMethods) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ".plus(
                view.getResources().getResourceName(R.id.llPaymentMethods)
            ))
        val llPaymentOptions = ViewBindings.findChildViewById(view, R.id.llPaymentOptions) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ".plus(
                view.getResources().getResourceName(R.id.llPaymentOptions)
            ))
        val loadingView = ViewBindings.findChildViewById(view, R.id.loadingView) as TGTGLoadingView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(
                view.getResources().getResourceName(R.id.loadingView)
            ))
        val oldLayout =
            ViewBindings.findChildViewById(view, R.id.oldLayout) as LinearLayout? ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.getResources().getResourceName(R.id.oldLayout)
                )
            )
        val optionList = ViewBindings.findChildViewById(view, R.id.optionList) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(
                view.getResources().getResourceName(R.id.optionList)
            ))
        val pickup =
            ViewBindings.findChildViewById(view, R.id.pickup) as LinearLayout? ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.getResources().getResourceName(R.id.pickup)
                )
            )
        val priceLoader = ViewBindings.findChildViewById(view, R.id.priceLoader) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ".plus(
                view.getResources().getResourceName(R.id.priceLoader)
            ))
        val priceParts =
            ViewBindings.findChildViewById(view, R.id.priceParts) as ListView? ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.getResources().getResourceName(R.id.priceParts)
                )
            )
        val quantityAndPrice = ViewBindings.findChildViewById(view, R.id.quantityAndPrice) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ".plus(
                view.getResources().getResourceName(R.id.quantityAndPrice)
            ))
        val quantitySelector =
            ViewBindings.findChildViewById(view, R.id.quantitySelector) as LinearLayout? ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.getResources().getResourceName(R.id.quantitySelector)
                )
            )
        val title = ViewBindings.findChildViewById(view, R.id.title) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                view.getResources().getResourceName(R.id.title)
            )
        )
        val tv3dsWarning = ViewBindings.findChildViewById(view, R.id.tv3dsWarning) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(
                view.getResources().getResourceName(R.id.tv3dsWarning)
            ))
        val tvFeeWarning = ViewBindings.findChildViewById(view, R.id.tvFeeWarning) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(
                view.getResources().getResourceName(R.id.tvFeeWarning)
            ))
        val tvItemName =
            ViewBindings.findChildViewById(view, R.id.tvItemName) as TextView? ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.getResources().getResourceName(R.id.tvItemName)
                )
            )
        val tvMaxQuantity = ViewBindings.findChildViewById(view, R.id.tvMaxQuantity) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(
                view.getResources().getResourceName(R.id.tvMaxQuantity)
            ))
        val tvPickupTime =
            ViewBindings.findChildViewById(view, R.id.tvPickupTime) as TextView? ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.getResources().getResourceName(R.id.tvPickupTime)
                )
            )
        val tvSelectQuantity = ViewBindings.findChildViewById(view, R.id.tvSelectQuantity) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(
                view.getResources().getResourceName(R.id.tvSelectQuantity)
            ))
        val tvSelectedQuantity =
            ViewBindings.findChildViewById(view, R.id.tvSelectedQuantity) as TextView? ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.getResources().getResourceName(R.id.tvSelectedQuantity)
                )
            )
        val tvStoreName = ViewBindings.findChildViewById(view, R.id.tvStoreName) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(
                view.getResources().getResourceName(R.id.tvStoreName)
            ))
        val tvTerms =
            ViewBindings.findChildViewById(view, R.id.tvTerms) as TextView? ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.getResources().getResourceName(R.id.tvTerms)
                )
            )
        val tvTitle = ViewBindings.findChildViewById(view, R.id.tvTitle) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(
                view.getResources().getResourceName(R.id.tvTitle)
            ))

        // Arguments are positional and must follow the binding constructor's parameter order.
        binding = EmbeddedCheckoutBinding(
            root, btnAllergensPositive, btnBuy, btnGoBack,
            btnGooglePayBlack, btnPaymentOther, btnPrefBuy, donationOne, donationQuantitySelector,
            donationThree, donationTwo, ivDecreaseQuantity, ivIncreaseQuantity, line3, ll3dsWarning,
            llAllergens, llAllergensList, llCheckout, llContainer, llFeeWarning, llPaymentMethods,
            llPaymentOptions, oldLayout, optionList, pickup, priceLoader, priceParts,
            quantityAndPrice, quantitySelector, tvItemName, tvMaxQuantity, tvPickupTime,
            tvSelectQuantity, tvSelectedQuantity, tvStoreName, tvTerms)
        return root
    }

    /**
     * Dropping the binding after the superclass tears down the view lets the view tree be released
     * while the fragment instance lives on.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Sets the sheet up in this order: reads arguments, fills the notice list, registers steps,
     * picks the start step from launch flags, wires buttons and observers, fills texts, then
     * applies or requests payment methods, and finally tracks the purchase start. Donation and
     * charity items override the start step near the end.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        item = requireArguments().getParcelable(ARG_ITEM)
        val returnUrl: String? = requireArguments().getString(ARG_RETURN_URL)
        // Only the exact enter_from value donation turns donation mode on; any other or missing
        // value turns it off.
        viewModel.isDonation = requireArguments().getString(ARG_ENTER_FROM) == "donation"
        // The flow property is DONATION, else DELIVERY for manufacturer items, else MAGIC_BAG,
        // with donation checked first.
        viewModel.analytics.setAmplitudeUserProperties(
            mapOf(
                Pair(
                    "Current_Purchase_Flow",
                    when {
                        viewModel.isDonation -> "DONATION"
                        viewModel.isManufacturer() -> "DELIVERY"
                        else -> "MAGIC_BAG"
                    }
                )
            )
        )


        // A missing item or return URL closes the sheet before steps are registered or observers
        // attached, and nothing below runs.
        if (item == null || returnUrl == null) {
            dismiss()
            return
        }
        // Stores the item in the view model's saved state under the key item.
        viewModel.savedStateHandle["item"] = item

        binding!!.apply {
            btnAllergensPositive.setOnClickListener(ClickDispatcher(this@EmbeddedCheckoutFragment, 0))
            // Closes the whole sheet, then tracks the allergen screen as closed.
            btnGoBack.setClickListener {
                dismiss()
                viewModel.trackEvent(AnalyticsEvent.ACTION_ALLERGEN_SCREEN_CLOSED, null)
            }
        }

        val ctx = requireActivity()
        // Non-manufacturer items use their own allergens title only when shownOnCheckout is true
        // and a title exists. Otherwise, and for all manufacturer items, fixed strings are used.
        val allergensTitle =
            if (!viewModel.isManufacturer()) {
                if (item?.information?.allergensInfo?.shownOnCheckout == true &&
                    item?.information?.allergensInfo?.title != null) {
                    item!!.information!!.allergensInfo!!.title!!
                } else {
                    getString(R.string.allergens_popup_title)
                }
            } else {
                getString(R.string.mnu_allergens_popup_title_manufacture)
            }
        // The text follows the same rule, with one more fallback. When the notice is shown without
        // a description, the URL variant of the text is used if a URL exists.
        val allergensText =
            if (!viewModel.isManufacturer()) {
                if (item?.information?.allergensInfo?.shownOnCheckout == true &&
                    item?.information?.allergensInfo?.description != null) {
                    item!!.information!!.allergensInfo!!.description!!
                } else {
                    if (item?.information?.allergensInfo?.shownOnCheckout == true &&
                        item?.information?.allergensInfo?.url != null) {
                        getString(R.string.allergens_popup_text_with_url)
                    } else {
                        getString(R.string.allergens_popup_text_v2)
                    }
                }
            } else {
                getString(R.string.mnu_allergens_popup_text_v2)
            }
        // For non-manufacturer items the link is the item's URL only when shownOnCheckout is true,
        // else null. For manufacturer items it tries foodInfoUrl, then the localized country
        // manufacturer terms URL, then localizedUrl of an empty string.
        val learnMoreUrl =
            if (!viewModel.isManufacturer()) {
                if (item?.information?.allergensInfo?.shownOnCheckout == true) {
                    item?.information?.allergensInfo?.url
                } else {
                    null
                }
            } else {
                item?.information?.manufacturerInformation?.foodInfoUrl
                    ?: viewModel.userRepository.session.countrySettings.manufacturerTermsUrl?.let { localizedUrl(it) }
                    ?: localizedUrl("")
            }

        // The allergens notice is always the first entry in llAllergensList; the notices below are
        // appended after it.
        val reservationAlertView = ReservationAlertView(
            ctx, R.drawable.system_icon_magic_bag, allergensTitle, allergensText, 0,
            learnMoreUrl, viewModel.isManufacturer(), item?.information?.itemId ?: "", item?.store?.store_id ?: "",
        )
        binding!!.llAllergensList.addView(reservationAlertView)

        // A pickup that starts after today adds a notice with the formatted start date and time.
        item?.also { item ->
            if (!PickupTimeUtils.isPastOrToday(item.pickupInterval.intervalStart)) {
                val certainDateAlertView = ReservationAlertView(
                    requireActivity(),
                    R.drawable.system_icon_clock_outline,
                    getString(R.string.item_view_directions_certain_date_alert_header),
                    getString(
                        R.string.item_view_directions_certain_date_alert_description,
                        PickupTimeUtils.formatDate(requireContext(),
                            item.pickupInterval.intervalStart),
                        PickupTimeUtils.formatTime(requireContext(), item.pickupInterval.intervalStart),
                    ),
                    1,
                )
                binding!!.llAllergensList.addView(certainDateAlertView)
            }

            // information!! requires item information. Only the three packaging options listed add
            // a notice; any other value adds none.
            when (item.information!!.packagingOption) {
                PackagingOptions.MUST_BRING_PACKAGING -> {
                    val packagingAlert =
                        ReservationAlertView(
                            requireActivity(),
                            R.drawable.ic_recycler,
                            getString(R.string.item_view_directions_packaging_alert_header),
                            getString(R.string.item_view_directions_packaging_alert_description),
                            2,
                        )
                    binding!!.llAllergensList.addView(packagingAlert)
                }
                PackagingOptions.ADDITIONAL_CHARGES_MAY_APPLY -> {
                    val packagingAlert =
                        ReservationAlertView(
                            requireActivity(),
                            R.drawable.ic_packaging_fee_info,
                            getString(R.string.item_view_packaging_additional_charge_alert_title),
                            getString(R.string.item_view_packaging_additional_charge_alert_description),
                            2,
                        )
                    binding!!.llAllergensList.addView(packagingAlert)
                }
                PackagingOptions.ADDITIONAL_CHARGES_MANDATED -> {
                    val packagingAlert =
                        ReservationAlertView(
                            requireActivity(),
                            R.drawable.ic_packaging_fee_info,
                            getString(R.string.item_view_packaging_additional_mandated_charge_alert_title),
                            getString(R.string.item_view_packaging_additional_mandated_charge_alert_description),
                            2,
                        )
                    binding!!.llAllergensList.addView(packagingAlert)
                }
                else -> {
                }
            }
        }

        // Order matters: indexes 0, 1 and 2 here are the values that currentStep and goToStep use.
        steps.also {
            it.add(binding!!.llAllergens)
            it.add(binding!!.llCheckout)
            it.add(binding!!.llPaymentOptions)
        }
        when {
            // Launch flags are checked in order and only the first true one applies. Each of the
            // three opens step 1 directly by toggling visibility, without the goToStep fade.
            requireArguments().getBoolean(ARG_SHOULD_CANCEL, false) -> {
                // Posts a delayed action on the main looper 100 ms later, while this branch makes
                // step 1 visible at once.
                Handler(Looper.getMainLooper()).postDelayed(androidx.activity.b_2(1, this), 100)
                binding!!.llAllergens.visibility = View.GONE
                binding!!.llCheckout.visibility = View.VISIBLE
                currentStep = 1

                val showCancelDialog = requireArguments()
                    .getBoolean(ARG_DIALOG_ON_CANCEL,
                    false)
                // 500 ms after setup, CancelFeedbackRunnable receives the showDialog value that
                // newCancelInstance stored.
                Handler(Looper.getMainLooper()).postDelayed(CancelFeedbackRunnable(this, showCancelDialog), 500)
            }
            requireArguments().getBoolean(ARG_NO_PROVIDER_INSTALLED, false) -> {
                binding!!.llAllergens.visibility = View.GONE
                binding!!.llCheckout.visibility = View.VISIBLE
                currentStep = 1
                Handler(Looper.getMainLooper()).postDelayed(androidx.appcompat.widget.i2_2(2, this), 100)
            }
            requireArguments().getBoolean(ARG_USER_ABORTED, false) -> {
                binding!!.llAllergens.visibility = View.GONE
                binding!!.llCheckout.visibility = View.VISIBLE
                currentStep = 1
                Handler(Looper.getMainLooper()).postDelayed(androidx.activity.g(5, this), 500)
            }
            else -> {
                // With no flag the sheet starts on the allergens step.
                currentStep = 0
            }
        }


        binding!!.apply {
            // Buy and Google Pay both go through startPaymentFlow. The other-payment button
            // instead shows the loader, disables itself, tracks, and calls the view model with
            // false.
            btnBuy.setClickListener {
                startPaymentFlow()
            }
            (btnGooglePayBlack?.holder as RelativeLayout?)?.setClickListener { startPaymentFlow() }
            btnPaymentOther.setClickListener {
                showLoading()
                setPaymentOtherEnabled(false)
                viewModel.trackEvent(AnalyticsEvent.ACTION_SELECT_OTHER_PAYMENT_METHOD, mutableMapOf("Manufacturers_Item" to viewModel.isManufacturer(), "Item_Type" to viewModel.currentItem()?.itemTypeForTrackingValue()))
                viewModel.setPaymentEnabled(false)
            }
        }


        val statusStateObserver = MultiCaseObserver(0, this)
        val paymentMethodsStateObserver = CheckoutErrorObserver(this, 4)
        val paymentObserver = PaymentObserver(this, 1)
        val paymentStateObserver = PaymentStateObserver(this, 1)
        val loadingStateObserver = LoadingStateObserver(1, this)
        val cancelStateObserver = PaymentObserver(this, 0)
        val orderStateObserver = PaymentStateObserver(this, 0)
        // Each observer is tied to viewLifecycleOwner. It stops receiving updates when the view is
        // destroyed and is registered again on the next onViewCreated; statusObserver is the same
        // instance each time.
        with(viewModel) {
            // Observers
            priceState.observe(viewLifecycleOwner, paymentStateObserver)
            ordersState().observe(viewLifecycleOwner, statusObserver)
            statusState.observe(viewLifecycleOwner, statusStateObserver)
            errorState.observe(viewLifecycleOwner, paymentMethodsStateObserver)
            paymentState.observe(viewLifecycleOwner, paymentObserver)
            loadingState.observe(viewLifecycleOwner, loadingStateObserver)
            cancelState.observe(viewLifecycleOwner, cancelStateObserver)
            orderStatus.observe(viewLifecycleOwner, orderStateObserver)

            // The store name shows only when it is not blank and the item is not a manufacturer
            // item; otherwise the view is hidden.
            var display = storeName()
            if (!NetworkUtils.isBlank(display) && !viewModel.isManufacturer()) {
                binding!!.tvStoreName.text = display
            } else {
                binding!!.tvStoreName.visibility = View.GONE
            }

            currentItem()?.also {
                // The same variable is reused for the item name. A blank name hides the view, and
                // with no current item the view is left as inflated.
                display = it.information.name.orEmpty()
                if (NetworkUtils.isBlank(display)) {
                    binding!!.tvItemName.visibility = View.GONE
                } else {
                    binding!!.tvItemName.text = display
                }
            }

            // Pickup row: hidden for donations, estimated delivery for manufacturer items,
            // otherwise the formatted pickup window when an interval exists. None of this runs
            // when the item has no state.
            currentItem()?.itemState?.also { itemState ->
                val pickupInterval = currentItem()?.pickupInterval
                if (viewModel.isDonation) {
                    binding!!.pickup.visibility = View.GONE
                } else if (viewModel.isManufacturer()) {
                    binding!!.tvPickupTime.text = String.format(
                        getString(R.string.mnu_checkout_embedded_delivery_time),
                        this@EmbeddedCheckoutFragment.item?.information?.manufacturerInformation?.estimatedDelivery)
                } else if (pickupInterval != null) {
                    binding!!.tvPickupTime.text = PickupTimeUtils.formatPickupWindow(requireContext(), pickupInterval, itemState, false)
                }
            }

            // The localized country terms URL, or localizedUrl of an empty string when the country
            // has none.
            val terms = (userRepository.session.countrySettings.termsUrl)?.let { localizedUrl(it) ?: localizedUrl("") } ?: localizedUrl("")
            // The chosen string is formatted with a URL and a closing </a>, then parsed as HTML
            // below.
            val checkoutTermsAndPrivacyText = if (viewModel.isManufacturer()) {
                resources.getString(R.string.mnu_checkout_overview_terms)
                    .format(*arrayOf(userRepository.session.countrySettings.manufacturerTermsUrl?.let { localizedUrl(it) ?: localizedUrl("") } ?: localizedUrl(""), "</a>"))
            } else {
                resources.getString(R.string.checkout_view_terms_and_privacy_policy)
                    .format(*arrayOf(terms, "</a>"))
            }
            // FROM_HTML_MODE_LEGACY exists from API 24; older devices use the deprecated
            // one-argument form.
            val html = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(checkoutTermsAndPrivacyText, Html.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(checkoutTermsAndPrivacyText)
            }
            // Copied into a SpannableString so its spans can be replaced.
            val mHtmlSpannablesList = SpannableString(html)
            if (binding != null) {
                val clickicon = ColorResolver.resolve(requireContext(), R.color.neutral_70)
                binding!!.tvTerms.setLinkTextColor(clickicon)

                if (viewModel.isManufacturer()) {
                    // Manufacturer terms get 16 dp start and end margins. The cast requires the
                    // text's parent to be a LinearLayout.
                    val layoutParams = binding!!.tvTerms.layoutParams as LinearLayout.LayoutParams
                    layoutParams.setMarginStart(NetworkUtils.dpToPx(16))
                    layoutParams.setMarginEnd(NetworkUtils.dpToPx(16))
                    binding!!.tvTerms.layoutParams = layoutParams
                }
            }

            // Each URLSpan from the HTML is replaced by a ClickableUrlSpan over the same range,
            // which routes taps to UrlSpanClickAction with the original span. getSpans returns its
            // own array, so removing spans during the loop does not disturb it.
            mHtmlSpannablesList.getSpans(0, mHtmlSpannablesList.length, URLSpan::class.java).forEach {
                val clickableSpan = ClickableUrlSpan(requireContext(),
                    UrlSpanClickAction(this@EmbeddedCheckoutFragment, it),
                    it.url)
                val spanStart = mHtmlSpannablesList.getSpanStart(it)
                val spanEnd = mHtmlSpannablesList.getSpanEnd(it)
                mHtmlSpannablesList.removeSpan(it)
                mHtmlSpannablesList.setSpan(clickableSpan, spanStart, spanEnd, 0)
            }
            // LinkMovementMethod lets the spans receive taps.
            binding!!.tvTerms.movementMethod = LinkMovementMethod.getInstance()
            binding!!.tvTerms.text = mHtmlSpannablesList

            // configuration-driven UI sections here:
            val userCheckoutConfig = userRepository.currentSettings()
            // The fee row shows exactly when bankTransactionFee is non-null, since appending % to
            // a present value never gives null.
            ViewExtensions.setVisible(binding!!.llFeeWarning, userCheckoutConfig.bankTransactionFee?.plus("%") != null)
            ViewExtensions.setVisible(binding!!.ll3dsWarning, userCheckoutConfig.showCardIssueWarning)

            // Buy starts disabled; loadPaymentMethods and step 1 with loaded methods enable it.
            setBuyEnabled(false)

            // First creation only: both quantity icons start disabled, then methods are applied at
            // once if already loaded, or requested with the overlay shown. On recreation this
            // block is skipped.
            if (savedInstanceState == null) {
                binding?.ivDecreaseQuantity?.also {
                    it.isClickable = false
                    it.setImageResource(R.drawable.system_icon_decrease_disabled)
                }
                binding?.ivIncreaseQuantity?.also {
                    it.isClickable = false
                    it.setImageResource(R.drawable.system_icon_increase_disabled)
                }


                if (viewModel.paymentMethodsLoaded && viewModel.paymentMethodsList() != null) {
                    loadingOverlay?.hide()
                    loadPaymentMethods()
                } else {
                    showLoading()
                    viewModel.loadPaymentMethods()
                }
            }

            // Donation and charity items skip the allergens step and start on step 1, showing
            // prices or the loader depending on whether methods are loaded.
            if (viewModel.isDonation || viewModel.isCharity()) {
                currentStep = 1
                binding!!.llAllergens.visibility = View.GONE
                binding!!.llCheckout.visibility = View.VISIBLE
                if (viewModel.paymentMethodsLoaded) {
                    binding!!.quantityAndPrice.visibility = View.VISIBLE
                    binding!!.priceLoader.visibility = View.GONE
                } else {
                    binding!!.quantityAndPrice.visibility = View.GONE
                    binding!!.priceLoader.visibility = View.VISIBLE
                }

                // Donation mode starts on the first toggle, hides the terms and swaps the number
                // selector for the three toggles. Charity instead hides the price list and line3.
                if (viewModel.isDonation) {
                    binding!!.donationOne.isChecked = true
                    binding!!.donationTwo.isChecked = false
                    binding!!.donationThree.isChecked = false

                    binding!!.donationOne.setOnClickListener(ClickDispatcher2(0, this@EmbeddedCheckoutFragment))
                    binding!!.donationTwo.setOnClickListener(DonationToggleListener(0, this@EmbeddedCheckoutFragment))
                    binding!!.donationThree.setOnClickListener(ClickDispatcher(this@EmbeddedCheckoutFragment, 1))

                    binding!!.tvTerms.visibility = View.GONE
                    binding!!.tvSelectQuantity.text = resources.getString(R.string.checkout_view_label_donation_amount)
                    binding!!.donationQuantitySelector.visibility = View.VISIBLE
                    binding!!.quantitySelector.visibility = View.GONE
                } else {
                    binding!!.priceParts.visibility = View.GONE
                    binding!!.line3.visibility = View.GONE
                }
            }
            // Purchase start is tracked on every onViewCreated that passes the item check. Source
            // comes from the saved-state key fillerType, or is empty when absent.
            viewModel.trackEvent(AnalyticsEvent.CORE_PURCHASE_STARTED,
                mutableMapOf(Pair("Is_Donation",
                    viewModel.isDonation),
                    Pair("Manufacturers_Item",
                        viewModel.isManufacturer()),
                    Pair("Source",
                        viewModel.savedStateHandle.get<String>("fillerType") ?: ""),
                    Pair("Item_Id",
                        viewModel.currentItem()?.information?.itemId),
                    Pair("Store_Id",
                        viewModel.currentItem()?.store?.store_id),
                    Pair("Item_Type",
                        viewModel.currentItem()?.itemTypeForTrackingValue())))
            viewModel.trackEvent(AnalyticsEvent.BRAZE_CORE_PURCHASE_STARTED,
                mutableMapOf(Pair("Store_Name",
                    viewModel.storeName()),
                    Pair("Manufacturers_Item",
                        viewModel.isManufacturer())))
        }
    }

    /**
     * On success it picks the selected method or, failing that, the first loaded one, stamps
     * orderCreatedAt, selects it and hands off. get(0) throws on an empty list, and a null list
     * skips the hand-off. On failure it hides the overlay, stamps the time and moves to the
     * options step.
     */
    override fun onFinished(success: Boolean) {
        if (success) {
            val method = viewModel.selectedPaymentMethod ?: viewModel.paymentMethodsList()?.get(0)
            orderCreatedAt = System.currentTimeMillis()
            method?.also {
                viewModel.selectPaymentMethod(it)
                showEmbeddedPaymentFragment(it)
            }
        } else {
            loadingOverlay?.hide()
            orderCreatedAt = System.currentTimeMillis()
            trackPaymentOptionsPresented()
        }
    }

    /**
     * Closing the payment dialog returns to step 1 through dismissPayment.
     */
    override fun onClose() {
        dismissPayment(false)
    }

    /**
     * Confirm needs no action in this sheet.
     */
    override fun onConfirm() {}

    /**
     * Only the child dialog closes; the sheet and its step stay as they are, and the choice is
     * tracked as Back_NoVoucher.
     */
    override fun onCancel() {
        childDialog?.dismissAllowingStateLoss()
        viewModel.trackEvent(AnalyticsEvent.ACTION_APE_INTEREST, mutableMapOf(Pair("Selected",
            "Back_NoVoucher"), Pair("Manufacturers_Item", viewModel.isManufacturer())))
    }


    /**
     * Shows each PriceLine as a label and amount row. Resource 0 goes to ArrayAdapter because
     * getView inflates its own layout. Recycled rows are restyled every time, so a reused row
     * takes on the style of its new line.
     */
    class PriceAdapter(
        context: Context,
        private val items: List<PriceLine>,
    ) : ArrayAdapter<PriceLine>(context, 0, items) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view: View = convertView ?: LayoutInflater.from(context)
                .inflate(R.layout.checkout_price_part_view, parent, false)

            val item = items[position]
            // Emphasized lines, which showPriceBreakdown uses only for the total, get Body1_Black;
            // all others get Body2_Gray.
            val style = if (item.emphasized) {
                R.style.Body1_Black
            } else {
                R.style.Body2_Gray
            }

            view.findViewById<TextView>(R.id.tvLabel).also {
                TextStyler.apply(it, style)
                it.text = item.label
            }
            view.findViewById<TextView>(R.id.tvAmount).also {
                TextStyler.apply(it, style)
                it.text = item.amount
            }

            return view
        }
    }

    /**
     * One row of the breakdown: a label, an already formatted amount, and whether to emphasize it.
     */
    class PriceLine(
        val label: String,
        val amount: String,
        val emphasized: Boolean,
    )

}
