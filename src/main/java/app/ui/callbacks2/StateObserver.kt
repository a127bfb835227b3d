/*
 * Observer with two modes chosen by kind. Kind 0 receives a string and disables buying. If strong
 * biometrics are available, it shows a popup offering to enable them, disables the pay and back
 * buttons, and blocks touches on the embedded checkout. If they are not available, it saves the
 * selected card by its identifier or shows the payment methods. Every other kind receives card
 * component state and keeps the pay button's enabled flag and click action in step with it.
 */
package app.ui.callbacks2

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.biometric.BiometricManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.adyen.checkout.components.GenericComponentState
import com.adyen.checkout.components.model.payments.request.CardPaymentMethod
import com.app.tgtg.R
import app.ui.ErrorPopupBuilder
import ui.setClickListener

class StateObserver(val owner: CheckoutFragment, val kind: Int) : Observer<Any> {

    override fun onChanged(it: Any) {
        when (kind) {
            0 -> {
                val result = it as String
                owner.setBuyEnabled(false)
                val canAuthenticate = BiometricManager.from(owner.requireContext())
                // Only BIOMETRIC_SUCCESS counts as available. Any other result, such as no
                // enrolled biometrics or no hardware, takes the else branch.
                if (canAuthenticate.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS) {
                    val checkoutFragment = owner
                    val popupBuilder = ErrorPopupBuilder(checkoutFragment.requireActivity())
                    popupBuilder.title = checkoutFragment.getString(R.string.checkout_enble_biometrics_title)
                    popupBuilder.description = checkoutFragment.getString(R.string.checkout_enble_biometrics_description)
                    popupBuilder.setPositiveText(R.string.checkout_enble_biometrics_btn_yes)
                    // Both popup actions receive the same incoming string, so either button works
                    // with that value.
                    popupBuilder.setPositiveAction(ResetAndSelectAction(checkoutFragment, result))
                    popupBuilder.setNegativeText(R.string.checkout_enble_biometrics_btn_no)
                    popupBuilder.negativeAction = SaveBiometricsCardAction(checkoutFragment, result)
                    popupBuilder.focusable = false
                    popupBuilder.anchorView = checkoutFragment.requireView()
                    popupBuilder.build()
                    // While the popup is built, the pay and back buttons are disabled and the
                    // click blocker is made non-clickable.
                    val binding = owner.binding!!
                    binding.btnPay.setEnabled(false)
                    binding.btnBack.setEnabled(false)
                    binding.clickBlocker.setClickable(false)
                    val fragment = owner
                    // The overlay is added only when the payment container has children and a
                    // fragment tagged "CHECKOUT" exists. That fragment must be an
                    // EmbeddedCheckoutFragment or the cast throws.
                    if (fragment.binding!!.paymentContainer.getChildCount() > 0) {
                        val parentFragment = fragment.parentFragmentManager.findFragmentByTag("CHECKOUT")
                        if (parentFragment != null) {
                            val parentCheckoutFragment = parentFragment as EmbeddedCheckoutFragment
                            val embeddedBinding = parentCheckoutFragment.binding!!
                            // Transparent overlay that swallows touches on the embedded checkout
                            val overlayView = ImageView(parentCheckoutFragment.requireContext())
                            // -1 is MATCH_PARENT for both width and height, so the overlay fills
                            // the whole container.
                            overlayView.setLayoutParams(LinearLayout.LayoutParams(-1, -1))
                            overlayView.setBackgroundColor(ContextCompat.getColor(parentCheckoutFragment.requireContext(), android.R.color.transparent))
                            overlayView.setClickable(true)
                            embeddedBinding.llContainer.addView(overlayView)
                        }
                        fragment.binding!!.paymentContainer.requestLayout()
                    }
                } else {
                    val embeddedViewModel = owner.embeddedViewModel()
                    // A selected method with a card identifier is saved under that id. No
                    // selection, or a null identifier, falls back to showing the payment methods.
                    val id: String? = embeddedViewModel.selectedPaymentMethod()?.cardIdentifier
                    if (id != null) {
                        owner.saveBiometricsCard(id)
                    } else {
                        owner.showPaymentMethods()
                    }
                }
            }
            else -> {
                val state = it as GenericComponentState<CardPaymentMethod>
                // Updates that arrive when the fragment has no view are ignored, because binding
                // is only read while a view exists.
                if (owner.view != null) {
                    owner.binding!!.btnPay.setEnabled(state.isValid)
                    // Each update installs a new click action holding that state, so a tap uses
                    // the most recent state observed.
                    owner.binding!!.btnPay.setClickListener(CardPaymentClickAction(owner, state))
                }
            }
        }
    }
}
