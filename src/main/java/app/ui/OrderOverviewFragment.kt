/*
 * Builds the final checkout review screen: it inflates the overview layout by hand into an
 * OrderOverviewBinding, then fills it from the activity-scoped EmbeddedCheckoutViewModel and the
 * "userAddress" argument. onCreateView must run before onViewCreated, because the latter reads the
 * lateinit binding. Edit, buy and other-payment taps are forwarded to the parent fragment through
 * OrderOverviewListener. Payment setup follows one of three paths in order: voucher, then stored
 * card, then a GooglePay availability check whose result decides whether the other-payment button
 * and the provider icon row appear.
 */
package app.ui

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.Consumer
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import app.binding.OrderOverviewBinding
import app.layouts.GooglePayButtonBinding
import app.payment.GooglePayConfigurationFactory
import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import com.adyen.checkout.components.model.payments.Amount
import com.adyen.checkout.googlepay.GooglePayComponent
import com.app.tgtg.R
import com.app.tgtg.activities.checkout.viewmodels.EmbeddedCheckoutViewModel
import com.app.tgtg.customview.PreferredBuyButton
import com.app.tgtg.model.remote.item.DeliveryMethod
import com.app.tgtg.model.remote.payment.PaymentType
import com.app.tgtg.model.remote.user.requests.UserAddress
import org.json.JSONObject
import java.util.Locale

class OrderOverviewFragment : Fragment() {

    /**
     * Must be implemented by the parent fragment, because every click handler casts parentFragment
     * to this type; without it, the tap throws ClassCastException.
     */
    interface OrderOverviewListener {

        fun onEditClick()
        fun onOtherPaymentClick()
        fun onBuyClick()
    }

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: OrderOverviewBinding
    /**
     * Scoped to the activity, so state written here, such as selectedMethods, is shared with every
     * fragment that gets the same view model from that activity.
     */
    val viewModel: EmbeddedCheckoutViewModel by activityViewModels()

    /**
     * Filled in onViewCreated from the store's pickup country; it picks the address line layout
     * and the fallback delivery text.
     */
    var countryCode = ""
    /**
     * Stays null when the fragment has no "userAddress" argument; every address field below is
     * then built null-safely.
     */
    var userAddress: UserAddress? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val root = inflater.inflate(R.layout.checkout_order_overview, container, false)
        // Every required view is looked up in layout order; the first missing one is reported.
        root.findRequiredView<TextView>(R.id.addressLabel)
        val adressEditBtn = root.findRequiredView<TextView>(R.id.adressEditBtn)
        root.findRequiredView<ImageView>(R.id.bottomNavShadow)
        val btnBuy = root.findRequiredView<Button>(R.id.btnBuy)
        val btnGooglePayBlack =
            GooglePayButtonBinding(root.findRequiredView<View>(R.id.btnGooglePayBlack) as RelativeLayout)
        val btnPaymentOther = root.findRequiredView<Button>(R.id.btnPaymentOther)
        val btnPrefBuy = root.findRequiredView<PreferredBuyButton>(R.id.btnPrefBuy)
        root.findRequiredView<CardView>(R.id.cardView)
        val city = root.findRequiredView<TextView>(R.id.city)
        root.findRequiredView<ConstraintLayout>(R.id.deliveryBox)
        val deliveryDetails = root.findRequiredView<TextView>(R.id.deliveryDetails)
        val descriptionInfo = root.findRequiredView<TextView>(R.id.descriptionInfo)
        root.findRequiredView<ImageView>(R.id.emailIcon)
        val emailInfo = root.findRequiredView<TextView>(R.id.emailInfo)
        val ibBack = root.findRequiredView<ImageButton>(R.id.ibBack)
        val infoEditBtn = root.findRequiredView<TextView>(R.id.infoEditBtn)
        root.findRequiredView<TextView>(R.id.infoLabel)
        root.findRequiredView<ConstraintLayout>(R.id.itemsInfoBox)
        val llPaymentMethods = root.findRequiredView<LinearLayout>(R.id.llPaymentMethods)
        val nameTv = root.findRequiredView<TextView>(R.id.nameTv)
        val parcelTitle = root.findRequiredView<TextView>(R.id.parcelTitle)
        root.findRequiredView<ConstraintLayout>(R.id.paymentIconList)
        val phoneIcon = root.findRequiredView<ImageView>(R.id.phoneIcon)
        val phoneInfo = root.findRequiredView<TextView>(R.id.phoneInfo)
        val priceLabel = root.findRequiredView<TextView>(R.id.priceLabel)
        val quantityInfo = root.findRequiredView<TextView>(R.id.quantityInfo)
        // The inflated root must itself be a ConstraintLayout; it is both the binding root and the
        // returned view.
        val rootLayout = root as ConstraintLayout
        root.findRequiredView<ScrollView>(R.id.scrollView)
        val streetName = root.findRequiredView<TextView>(R.id.streetName)
        val streetNameTwo = root.findRequiredView<TextView>(R.id.streetNameTwo)
        val timeField = root.findRequiredView<TextView>(R.id.timeField)
        root.findRequiredView<TextView>(R.id.timeLabel)
        root.findRequiredView<TextView>(R.id.title)
        root.findRequiredView<TextView>(R.id.totalLabel)

        // The arguments are positional, so their order must match the binding constructor's
        // parameter order.
        binding = OrderOverviewBinding(
            rootLayout, adressEditBtn, btnBuy, btnGooglePayBlack,
            btnPaymentOther, btnPrefBuy, city, deliveryDetails, descriptionInfo,
            emailInfo, ibBack, infoEditBtn, llPaymentMethods, nameTv,
            parcelTitle, phoneIcon, phoneInfo, priceLabel, quantityInfo,
            streetName, streetNameTwo, timeField
        )
        return rootLayout
    }

    /**
     * Because T is reified, the cast is checked: a view of the wrong type throws
     * ClassCastException, and a missing view throws NullPointerException naming the id's full
     * resource name.
     */
    private inline fun <reified T : View> View.findRequiredView(id: Int): T =
        ViewBindings.findChildViewById(this, id) as T?
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Precondition: the item, store, location, address and country must all be present,
        // because !! throws on a null code.
        countryCode =
            viewModel.item?.store?.storeLocation?.address?.pickupCountry?.isoCode!!

        arguments?.getParcelable<UserAddress>("userAddress")?.let {
            userAddress = it
        }

        binding.priceLabel.text = viewModel.formatPrice(viewModel.quantity)

        // The quantity is inserted into the localized label through its format placeholder.
        binding.quantityInfo.text =
            String.format(getString(R.string.mnu_checkout_overview_quantity_label), viewModel.quantity)

        binding.timeField.text = String.format(
            getString(R.string.mnu_checkout_overview_time_info),
            viewModel.item?.information?.manufacturerInformation?.estimatedDelivery
        )
        // The info, address and back controls all lead to the same edit callback.
        binding.infoEditBtn.setClickAction { (parentFragment as OrderOverviewListener).onEditClick() }
        binding.adressEditBtn.setClickAction { (parentFragment as OrderOverviewListener).onEditClick() }
        binding.ibBack.setClickAction { (parentFragment as OrderOverviewListener).onEditClick() }
        binding.btnBuy.setClickAction { (parentFragment as OrderOverviewListener).onBuyClick() }
        binding.btnPaymentOther.setClickAction { (parentFragment as OrderOverviewListener).onOtherPaymentClick() }

        binding.parcelTitle.text = viewModel.item?.information?.name
        binding.descriptionInfo.visibility = View.GONE
        binding.nameTv.text = userAddress?.name

        // NL and BE addresses keep the street in streetName; every other country uses address1.
        binding.streetName.text =
            when (countryCode) {
                "NL", "BE" -> userAddress?.streetName
                else -> userAddress?.address1
            }

        // A Locale with an empty language yields the country name in the device's default
        // language, e.g. "NL" gives "Netherlands" on an English device.
        val countryName = Locale("", countryCode).displayCountry
        // A missing postal code or city becomes an empty string, so the line still ends with the
        // country name.
        binding.city.text =
            "${userAddress?.postalCode.orEmpty()} ${userAddress?.city.orEmpty()}, $countryName"

        binding.emailInfo.text = userAddress?.email

        val streetNameLine2 = when (countryCode) {
            "NL", "BE" -> "${userAddress?.houseNumber} ${userAddress?.houseNumberAddition}"
            else -> userAddress?.address2
        }
        // The second street line is shown only when it is non-null and non-empty; otherwise it is
        // collapsed.
        if (streetNameLine2.isNullOrEmpty().not()) {
            binding.streetNameTwo.text = streetNameLine2
            binding.streetNameTwo.visibility = View.VISIBLE
        } else {
            binding.streetNameTwo.visibility = View.GONE
        }

        // Both parts are needed: code "31" with phone "612" gives "31 612", later shown as "+31
        // 612"; if either is null, the phone row is hidden.
        val phone = if (userAddress?.phone != null && userAddress?.phoneCountryCode != null)
            "${userAddress?.phoneCountryCode} ${userAddress?.phone}"
        else null

        val deliveryMethod = viewModel.item?.store?.deliveryMethod
        val deliveryString = when {
            deliveryMethod == DeliveryMethod.HOME -> {
                getString(R.string.mnu_checkout_overview_delivery_details_home)
            }
            deliveryMethod == DeliveryMethod.PICKUP -> {
                getString(R.string.mnu_checkout_overview_delivery_details_pickup)
            }
            deliveryMethod == DeliveryMethod.HOME_AND_PICKUP -> {
                getString(R.string.mnu_checkout_overview_delivery_details_home_and_pickup)
            }
            else -> {
                // Reached when deliveryMethod is null or none of the three known values; the store
                // country then picks the text.
                when (countryCode) {
                    "NL" -> getString(R.string.mnu_checkout_overview_delivery_details_home)
                    "DK" -> getString(R.string.mnu_checkout_overview_delivery_details_pickup)
                    else -> getString(R.string.mnu_checkout_overview_delivery_details_home_and_pickup)
                }
            }
        }
        binding.deliveryDetails.text = deliveryString

        if (phone != null) {
            binding.phoneInfo.text =
                String.format("+%1s", phone)
        } else {
            binding.phoneInfo.visibility = View.GONE
            binding.phoneIcon.visibility = View.GONE
        }

        EventTracker.logEvent(AnalyticsEvent.SCREEN_CHECKOUT_OVERVIEW_AND_PAY)
        // Voucher takes priority over stored card; only when neither applies is GooglePay checked.
        if (viewModel.isVoucherPayment()) {
            setOtherPaymentVisible(true)
            setPaymentIconsVisible(false)
            // In voucher case we go directly to pay.
            viewModel.getVoucherPaymentMethods()?.firstOrNull()?.let {
                viewModel.selectedMethods = it

                val text =
                    String.format(
                        getString(R.string.checkout_view_buy_button_pay_with_card_nr),
                        it.recurringInfo?.getDisplayValue(it.paymentType!!)
                    )
                showPayButton(text)

                viewModel.trackEvent(AnalyticsEvent.DEBUG_PAYMENTS_READY, mapOf(Pair("Type", "Voucher")))
            }
        } else if (viewModel.isStoredCardPayment()) {
            setOtherPaymentVisible(true)
            setPaymentIconsVisible(false)
            // In stored card payment we go directly to pay.
            viewModel.storedCardPaymentMethods()?.firstOrNull()?.let {
                viewModel.selectedMethods = it
                val text = String.format(
                    getString(R.string.mnu_checkout_overview_pay_btn_stored_card),
                    it.displayValue
                )
                showPayButton(text)

                viewModel.trackEvent(AnalyticsEvent.DEBUG_PAYMENTS_READY, mapOf(Pair("Type", "Saved_Card")))
            }
        } else {
            // Only a false result has an effect here: it reveals the other-payment button and the
            // provider icon row.
            val googleEnabled = Consumer<Boolean> { isAvailable ->
                if (!isAvailable) {
                    setOtherPaymentVisible(true)
                    setPaymentIconsVisible(true)
                }
            }

            // Get the Adyen payment method for the GooglePay.
            val googlePayMethods = viewModel.paymentMethods()
                ?.firstOrNull {
                    it.paymentType == PaymentType.GOOGLEPAY &&
                            (it.providerType == "adyenPaymentMethod")
                }
            val googlePaymentMethod = googlePayMethods?.let {
                // The method's payload must be non-null JSON, which is deserialized into the
                // library's PaymentMethod.
                PaymentMethod.SERIALIZER.deserialize(
                    JSONObject(it.adyenPayload!!)
                )
            }

            // Only if a GooglePay method exists and the api is supported check its availability.
            if (googlePaymentMethod != null && Build.VERSION.SDK_INT > 22) {
                val amount = Amount()
                val currencyCode =
                    viewModel.priceCalculation(viewModel.quantity)?.priceIncludingTaxes?.currency

                amount.currency = currencyCode ?: ""

                // The price is given in minor units, e.g. 4.99 in EUR becomes 499; a missing price
                // becomes 0.
                amount.value =
                    viewModel.priceCalculation(viewModel.quantity)?.priceIncludingTaxes?.minorUnits
                        ?: 0
                // The check needs both a currency and a non-zero value; if either is missing, an
                // error toast is shown and the fallback runs.
                if (amount.currency != "" && amount.value != 0) {
                    val config =
                        GooglePayConfigurationFactory(requireActivity(), this)
                            .createConfiguration(amount, true)

                    // The availability result arrives through GooglePayAvailabilityCallback, which
                    // receives this fragment, the matched method and the fallback consumer.
                    GooglePayComponent.PROVIDER.isAvailable(
                        requireActivity().application,
                        googlePaymentMethod,
                        config,
                        GooglePayAvailabilityCallback(this, googlePayMethods, googleEnabled)
                    )
                } else {
                    Toast.makeText(
                        requireContext(),
                        R.string.generic_err_undefined_error,
                        Toast.LENGTH_SHORT
                    ).show()
                    googleEnabled.accept(false)
                }
            } else {
                // With no usable GooglePay method, or an old API level, alternative payment
                // options are shown directly.
                googleEnabled.accept(false)
            }
        }
    }

    /**
     * Used for the voucher and stored-card paths; it reveals the buy button with the ready-made
     * label.
     */
    fun showPayButton(text: String) {
        binding.btnBuy.visibility = View.VISIBLE
        binding.btnBuy.text = text
    }

    /**
     * Hiding just collapses the row; showing rebuilds its content from the current payment method
     * list.
     */
    fun setPaymentIconsVisible(isVisible: Boolean) {
        binding.llPaymentMethods.visibility = if (isVisible) View.VISIBLE else View.GONE
        if (isVisible) {
            val paymentMethods = viewModel.paymentMethods()
            // Old icons are cleared first, so repeated calls don't stack duplicates.
            binding.llPaymentMethods.removeAllViews()
            binding.llPaymentMethods.visibility = View.VISIBLE

            // Use set to hide duplicated icons for the same provider.
            val iconIds = HashSet<Int>()
            paymentMethods?.forEach {
                // FAKE_DOOR methods load their icon from the URL of their first small icon; these
                // are added in list order and are never deduplicated.
                if (it.paymentType == PaymentType.FAKE_DOOR) {
                    val iconView = PaymentOptionIconView(
                        requireActivity(),
                        it.icons?.smallIcons?.get(
                            0
                        )?.url
                    )
                    binding.llPaymentMethods.addView(iconView)
                } else {
                    // Other methods contribute only their icon resource; methods sharing one
                    // resource, such as two card types with the same icon, produce a single view.
                    iconIds.add(it.paymentType!!.iconResId)
                }
            }
            // These icons are added after any FAKE_DOOR icons, in the set's iteration order, not
            // the list order.
            iconIds.forEach {
                val iconView = PaymentOptionIconView(it, requireActivity())
                binding.llPaymentMethods.addView(iconView)
            }
            // When the row holds more than three icons, a global layout listener gets the row,
            // this fragment and the icon ids.
            if (binding.llPaymentMethods.childCount > 3) {
                binding.llPaymentMethods.viewTreeObserver.addOnGlobalLayoutListener(
                    IconRowLayoutListener(binding.llPaymentMethods, this, iconIds)
                )
            }
        }
    }

    /**
     * Toggles the button that lets the user choose a different payment method.
     */
    fun setOtherPaymentVisible(isVisible: Boolean) {
        binding.btnPaymentOther.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    companion object {
        const val defaultValue = 0
    }
}
