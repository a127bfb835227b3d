/*
 * Full-screen, non-cancelable dialog shown while an order's payment is handled by a named
 * provider. onCreateView inflates the layout and binds its required views by hand, failing fast if
 * any is missing. onViewCreated then fills the payment logo and provider-specific texts from the
 * arguments, starts a looping Lottie logo, and wires the cancel button to a confirmation popup.
 * Arguments must be set before the view is created, since requireArguments throws otherwise.
 */
package app.ui

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.DialogFragment
import app.binding.WaitForThirdPartyBinding
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.app.tgtg.R

class WaitForThirdPartyDialog : DialogFragment() {

    /**
     * Set only in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: WaitForThirdPartyBinding

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the full-screen dialog style; setStyle has to run before the dialog is created,
        // which onCreate satisfies.
        setStyle(STYLE_NORMAL, R.style.full_screen_dialog)
    }

    override fun onCreateView(inflater: android.view.LayoutInflater,
                              container: android.view.ViewGroup?,
                              savedInstanceState: android.os.Bundle?): android.view.View {
        super.onCreateView(inflater, container, savedInstanceState)

        // attachToRoot is false because the dialog framework adds the returned view itself.
        val view = inflater.inflate(R.layout.wait_for_third_party_view, container, false)
        // Each required view is looked up in turn; the id of the first missing one is reported
        var missingId = R.id.animationLogo
        val animationLogo = ViewBindings.findChildViewById(view, R.id.animationLogo) as LottieAnimationView?
        if (animationLogo != null) {
            missingId = R.id.btnCancel
            val btnCancel = ViewBindings.findChildViewById(view, R.id.btnCancel) as Button?
            if (btnCancel != null) {
                missingId = R.id.description_bottom
                val descriptionBottom = ViewBindings.findChildViewById(view, R.id.description_bottom) as TextView?
                if (descriptionBottom != null) {
                    missingId = R.id.description_middle
                    val descriptionMiddle = ViewBindings.findChildViewById(view, R.id.description_middle) as TextView?
                    if (descriptionMiddle != null) {
                        missingId = R.id.description_top
                        // description_top, title, topGuideLine and tvHeader are checked for
                        // presence only; the binding does not keep them.
                        if ((ViewBindings.findChildViewById(view, R.id.description_top) as TextView?) != null) {
                            missingId = R.id.paymentLogo
                            val paymentLogo = ViewBindings.findChildViewById(view, R.id.paymentLogo) as ImageView?
                            if (paymentLogo != null) {
                                missingId = R.id.title
                                if ((ViewBindings.findChildViewById(view, R.id.title) as TextView?) != null) {
                                    missingId = R.id.topGuideLine
                                    if ((ViewBindings.findChildViewById(view, R.id.topGuideLine) as Guideline?) != null) {
                                        missingId = R.id.tvHeader
                                        if ((ViewBindings.findChildViewById(view, R.id.tvHeader) as TextView?) != null) {
                                            // The inflated root must be a ConstraintLayout, or
                                            // this cast throws.
                                            val layout = view as ConstraintLayout
                                            binding = WaitForThirdPartyBinding(layout, animationLogo,
                                                btnCancel, descriptionBottom, descriptionMiddle,
                                                paymentLogo)
                                            return layout
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed, so missingId holds the first absent view's id; for
        // example, if btnCancel is missing, the message names btnCancel's resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // Done in onStart, once the dialog's window exists, to make it fill the screen in both
            // directions.
            it.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Gives the window the popup animation style for showing and hiding.
        dialog?.window?.setWindowAnimations(R.style.waiting_third_party_popup_animation)
        // Back presses and outside taps no longer dismiss the dialog.
        isCancelable = false

        if (requireArguments().containsKey(LOGO)) {
            binding.apply {
                // The default is returned only if LOGO holds a non-int value, since its presence
                // was already checked.
                val logo = requireArguments().getInt(LOGO,
                    R.drawable.system_icon_credit_card_neutral_80)
                paymentLogo.setImageResource(logo)

            }
        } else {
            // INVISIBLE rather than GONE keeps the logo's space, so the surrounding layout does
            // not shift.
            binding.paymentLogo.visibility = View.INVISIBLE
        }

        if (requireArguments().containsKey(PROVIDER_NAME)) {
            // PROVIDER_NAME holds a string resource id, resolved here to the provider's display
            // name.
            val providerName = requireContext().getString(requireArguments().getInt(PROVIDER_NAME))

            // Both texts are format templates that receive the provider name as their argument.
            val messageOne = requireContext().getString(
                R.string.waiting_third_party_description_middle).format(
                providerName)
            val messageSecond = requireContext().getString(
                R.string.waiting_third_party_description_bottom).format(
                providerName)

            binding.apply {
                descriptionMiddle.text = messageOne
                descriptionBottom.text = messageSecond
            }
        } else {
            binding.apply {
                // Without a provider, both texts are hidden but keep their space in the layout.
                descriptionMiddle.visibility = View.INVISIBLE
                descriptionBottom.visibility = View.INVISIBLE
            }
        }

        // Loads the animation asynchronously from assets; the listener installs and plays it once
        // ready.
        LottieCompositionFactory.fromAsset(context,
            LOGO_ANIM_URL).addListener(DialogAnimationResultListener(this))

        // Bundle.getString gives null when no order id was passed; the same value goes to the
        // cancel action.
        val orderId = requireArguments().getString(ORDER_ID)
        binding.btnCancel.setClickAction {
            // The popup description is rebuilt on each tap: formatted with the provider name when
            // one is given, otherwise the raw template.
            val description = if (requireArguments().containsKey(PROVIDER_NAME)) {
                val providerName = requireContext().getString(requireArguments().getInt(PROVIDER_NAME))
                getString(R.string.waiting_third_party_popup_description).format(providerName)
            } else {
                getString(R.string.waiting_third_party_popup_description)
            }

            ConfirmPopupBuilder(requireActivity()).apply {
                // The popup is anchored to this dialog's root view.
                anchorView = requireView()
                fadeIn = true
                setTitle(R.string.waiting_third_party_popup_title)
                this.description = description
                setPositiveText(R.string.waiting_third_party_popup_positive_btn)
                // The positive button has no action of its own; NoOpAction fills the required
                // callback.
                setPositiveAction(NoOpAction)
                setNegativeText(R.string.waiting_third_party_popup_negative_btn)
                // The negative button runs CancelPaymentAction with this dialog and the order id
                // read above.
                negativeAction = CancelPaymentAction(this@WaitForThirdPartyDialog,
                    orderId)
                build()
            }
        }
    }

    interface ResultListener {
        fun onResult(result: String)
    }

    /**
     * Starts as null; callers may assign a ResultListener.
     */
    var listener: ResultListener? = null

    companion object {
        /**
         * Argument keys: ORDER_ID holds a string, LOGO a drawable resource id and PROVIDER_NAME a
         * string resource id.
         */
        private const val ORDER_ID = "orderId"
        private const val LOGO = "logo"
        private const val PROVIDER_NAME = "name"

        /**
         * Path within the app's assets of the Lottie animation loaded in onViewCreated.
         */
        private const val LOGO_ANIM_URL = "logo_animation.json"
    }
}
