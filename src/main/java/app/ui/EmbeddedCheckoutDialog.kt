/*
 * Non-cancelable checkout dialog that moves the user from an address form
 * (ManufactureAddressFragment) to an order overview (OrderOverviewFragment) inside one fragment
 * container, sharing state with the activity through EmbeddedCheckoutViewModel. Confirming an
 * address shows a loading popup, starts validation in the view model's scope and watches
 * addressValidation. A valid result goes through onAddressChanged, which stores the address and
 * flips addressFormShown, and that flag's observer swaps in the overview. An invalid result or an
 * edit click rebuilds the form. Buy, other-payment, close and missing-item events dismiss the
 * dialog and report to the sheet found by tag.
 */
package app.ui

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import app.checkout.coroutines.updateUserAddressCoroutine
import app.insets.WindowInsetsHelper
import app.prefs.PrefsStore
import app.viewbinding.CheckoutOrderParcelBinding
import checkout.address.ManufactureAddressFragment
import com.app.tgtg.R
import com.app.tgtg.activities.checkout.viewmodels.EmbeddedCheckoutViewModel
import com.app.tgtg.model.remote.user.requests.UserAddress
import kotlinx.coroutines.launch

class EmbeddedCheckoutDialog : DialogFragment(),
    ManufactureAddressFragment.AddressDetailsListener,
    OrderOverviewFragment.OrderOverviewListener {

    /**
     * The checkout sheet that showed this dialog, under the tag "CHECKOUT" in the same fragment
     * manager; looked up, so that a dialog the system makes again finds the sheet made with it.
     */
    private val listener: Callback
        get() = parentFragmentManager.findFragmentByTag("CHECKOUT") as Callback

    private lateinit var binding: CheckoutOrderParcelBinding

    val viewModel: EmbeddedCheckoutViewModel by activityViewModels()

    /**
     * Lazy, so the popup is built only on the first show or hide, using the context the fragment
     * has at that moment.
     */
    private val loadingPopupLazy = lazy { LoadingPopup(context) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(0, R.style.manufacture_checkout_dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = CheckoutOrderParcelBinding.bind(
            inflater.inflate(R.layout.checkout_order_parcel_container, container, false)
        )
        return binding.root
    }

    /**
     * Restores the light status bar that onViewCreated turned off while the dialog was showing,
     * then lets the base class finish dismissing.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (Build.VERSION.SDK_INT >= 30) {
            activity
                ?.window
                ?.decorView
                ?.windowInsetsController
                ?.let { WindowInsetsHelper.setStatusBarColor(it) }
        } else {
            activity?.window?.decorView?.let { decorView ->
                val flags = decorView.systemUiVisibility
                decorView.systemUiVisibility =
                    flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }

        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The light status-bar appearance stays off while the dialog is up and onDismiss turns it
        // back on; API 30 and above go through the insets controller, while older versions clear
        // the SYSTEM_UI_FLAG_LIGHT_STATUS_BAR bit.
        if (Build.VERSION.SDK_INT >= 30) {
            activity
                ?.window
                ?.decorView
                ?.windowInsetsController
                ?.let { WindowInsetsHelper.setStatusBarColor(it, false) }
        } else {
            activity?.window?.decorView?.let { decorView ->
                val flags = decorView.systemUiVisibility
                decorView.systemUiVisibility =
                    flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }

        dialog?.window?.setWindowAnimations(R.style.waiting_third_party_popup_animation)
        // Back presses and outside taps do not close the dialog; it closes only through the
        // listener methods below.
        isCancelable = false

        // The flow starts on the address form, seeded with the item and, when one exists, the
        // previously selected address.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                ManufactureAddressFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("item", this@EmbeddedCheckoutDialog.viewModel.item)
                        val addr = this@EmbeddedCheckoutDialog.viewModel.selectedAddress
                        if (addr != null) {
                            putParcelable("userAddress", addr)
                        }
                    }
                }
            )
            .commit()

        val addressFormShown = viewModel.addressFormShown
        // LiveData replays its current value to a new observer, so a recreated view whose flag is
        // already true goes straight back to the overview.
        addressFormShown.observe(viewLifecycleOwner, { result ->
            if (result) {
                // onAddressChanged sets selectedAddress before setting this flag to true, which
                // keeps this non-null assertion satisfied on that path.
                val addr = viewModel.selectedAddress!!
                childFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.slide_in_from_right_to_left,
                        R.anim.slide_out_from_right_to_left,
                        0,
                        0
                    )
                    .replace(
                        R.id.fragment_container,
                        OrderOverviewFragment().apply {
                            arguments = Bundle().apply {
                                putParcelable("userAddress", addr)
                            }
                        }
                    )
                    .commit()

                loadingPopupLazy.value.hide()
            }
        })
    }

    override fun onMissingItem() {
        listener.onClose()
        dismiss()
    }

    override fun onBuyClick() {
        dismiss()
        listener.onFinished(viewModel.savedAddress != null)
    }

    override fun onEditClick() {
        showOrderFragment()
    }

    override fun onCloseRequested() {
        dismiss()
        listener.onClose()
    }

    override fun onAddressConfirmed(address: UserAddress) {
        loadingPopupLazy.value.show(binding.root)
        // Removing earlier observers keeps one handler per confirm, so repeated confirms do not
        // react several times to one result.
        viewModel.addressValidation.removeObservers(viewLifecycleOwner)
        // observe delivers the current value at once; remembering it lets the handler skip that
        // replay. Example: an earlier response R1 is replayed and ignored, then the coroutine's
        // new R2 is handled.
        val staleResult = viewModel.addressValidation.value
        viewModel.addressValidation.observe(
            viewLifecycleOwner,
            { result ->
                if (staleResult != null && result === staleResult) return@observe
                loadingPopupLazy.value.hide()
                if (result != null) {
                    // A result whose addressValid is null is stored but leads to neither screen.
                    viewModel.validationResponse = result
                    // An invalid address returns to the form, carrying the validation response; a
                    // valid one goes on to the order overview.
                    if (result.addressValid == false) {
                        showOrderFragment()
                    } else if (result.addressValid == true) {
                        onAddressChanged(address)
                    }
                }
            }
        )

        with(viewModel) {
            // Kept so that an invalid result reopens the form with what the user typed; the update
            // runs in the view model's scope rather than the view's.
            pendingAddress = address
            viewModelScope.launch { updateUserAddressCoroutine(this@with, address) }
        }
    }

    override fun onOtherPaymentClick() {
        dismiss()
        listener.onFinished(false)
    }

    override fun onAddressChanged(address: UserAddress) {
        if (address != null) {
            viewModel.selectedAddress = address
            PrefsStore.saveAddress(address)
            // Setting this flag makes the observer in onViewCreated show the order overview;
            // clearing the response keeps a later edit from showing stale validation.
            viewModel.addressFormShown.value = true
            viewModel.validationResponse = null
        }
    }

    private fun showOrderFragment() {
        childFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.slide_in_from_left_to_right,
                R.anim.slide_out_from_left_to_right,
                0,
                0
            )
            .replace(
                R.id.fragment_container,
                ManufactureAddressFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("item", this@EmbeddedCheckoutDialog.viewModel.item)

                        // The pending address is used once and then cleared, so a later edit falls
                        // back to selectedAddress.
                        val pendingAddr = this@EmbeddedCheckoutDialog.viewModel.pendingAddress
                        if (pendingAddr != null) {
                            putParcelable("userAddress", pendingAddr)

                            this@EmbeddedCheckoutDialog.viewModel.pendingAddress = null
                        } else {
                            val selectedAddr = this@EmbeddedCheckoutDialog.viewModel.selectedAddress
                            if (selectedAddr != null) {
                                putParcelable("userAddress", selectedAddr)
                            }
                        }

                        this@EmbeddedCheckoutDialog.viewModel.validationResponse?.let {
                            putParcelable("validationResponse", it)
                        }
                    }
                }
            )
            .commit()
    }

    /**
     * Implemented by the fragment tagged CHECKOUT; onFinished's flag is whether the view model
     * holds a saved address, and it is always false on the other-payment path.
     */
    interface Callback {
        fun onClose()
        fun onFinished(hasSavedAddress: Boolean)
    }
}
