/*
 * Callback that runs one of six unrelated UI reactions, chosen by index, with first and second as
 * captured context and param as the delivered value. Index 0 lays out the checkout buy area once
 * Google Pay availability is known, and 1 restores an order status icon. Index 2 runs the
 * follow-up fade and scale of a DrareFenView, 3 validates and submits a voucher code, and 4 runs a
 * popup's negative action and dismisses it. Any other index waits for a bottom sheet layout. Each
 * branch casts its inputs, so a mismatched type for that index throws ClassCastException.
 */
package app.ui.callbacks2

import android.animation.Animator
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.RelativeLayout
import app.analytics.AnalyticsEvent
import app.animation.IconAnimationCallback
import app.auth3.AnimationEndListener
import app.auth3.NetworkUtils
import app.binding.ActionBinding
import app.util.Callback
import kotlinx.coroutines.launch
import app.orders.ui2.OrderStatusView
import app.drarefen.DrareFenView
import app.ui.ConfirmPopupBuilder
import app.ui.FeedbackBottomSheet
import app.ui.FeedbackLayoutListener
import app.voucher.ui.continueClickedCoroutine
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.addvoucher.AddVoucherActivity
import com.app.tgtg.model.remote.payment.PaymentType

class ActionConsumer(
    val first: Any?,
    val index: Int,
    val second: Any?
) : Callback<Any?> {

    override fun accept(param: Any?) {
        when (index) {
            0 -> {
                val fragment : EmbeddedCheckoutFragment = first as EmbeddedCheckoutFragment
                val stringNoNumber : String = second as String
                // param is the Google Pay availability flag; a null param fails this cast.
                val available : Boolean = param as Boolean

                // When Google Pay is available, the payment options list is hidden and only the
                // Google Pay button holder is shown.
                if (available) {
                    fragment.setOtherPaymentVisible(true)
                    fragment.setSectionVisible(false)
                    fragment.binding?.run {
                        llPaymentOptions?.visibility = View.GONE
                        (btnGooglePayBlack?.holder as RelativeLayout?)?.visibility = View.VISIBLE
                    }
                    fragment.viewModel.trackEvent(
                        AnalyticsEvent.DEBUG_PAYMENTS_READY,
                        hashMapOf(
                            "Type" to "Google_Pay"
                        )
                    )
                } else {
                    // Without Google Pay, the first method marked preferred that is not a credit
                    // card drives the buy button. If paymentMethods() returns null or no method
                    // matches, the result is null and the default layout is used.
                    val preferredBuyButtonMethod = fragment.viewModel.paymentMethods()
                        ?.firstOrNull {
                            it.isPreferred && (it.paymentType != PaymentType.CREDITCARD)
                        }

                    // In the default layout the section is shown and the buy button gets the text
                    // passed in as second.
                    if (preferredBuyButtonMethod == null) {
                        fragment.setSectionVisible(true)
                        fragment.setOtherPaymentVisible(false)
                        fragment.setBuyButtonText(stringNoNumber)
                        fragment.viewModel.trackEvent(
                            AnalyticsEvent.DEBUG_PAYMENTS_READY,
                            hashMapOf(
                                "Type" to "Default"
                            )
                        )
                    } else {
                        // If the preferred method has no payment type, nothing here runs: there is
                        // no selection, no layout change and no event.
                        preferredBuyButtonMethod.paymentType?.let {
                            fragment.run {
                                // Stores the preferred method as the current selection and binds
                                // the preferred buy button to its type, with clicks forwarded
                                // through WrappedClickListener.
                                viewModel.selectedPaymentMethods =
                                    preferredBuyButtonMethod
                                binding?.btnPrefBuy?.bind(
                                    it,
                                    WrappedClickListener(fragment)
                                )
                                //make sure other payments is gone
                                binding?.llPaymentOptions?.visibility = View.GONE
                                setOtherPaymentVisible(true)
                                setSectionVisible(false)
                                // The event records the preferred type by its enum name, e.g. a
                                // PAYPAL method gives Payment_Method = PAYPAL.
                                viewModel.trackEvent(
                                    AnalyticsEvent.DEBUG_PAYMENTS_READY,
                                    hashMapOf(
                                        "Type" to "Preferred",
                                        "Payment_Method" to it.name
                                    )
                                )
                            }
                        }
                    }
                }
            }
            1 -> {
                val statusView : OrderStatusView = first as OrderStatusView

                val originalDrawable = second as Drawable

                val animator = param as Animator

                with(statusView) {
                    with(binding) {
                        // Puts back the original icon and fades it to full opacity; a
                        // ViewPropertyAnimator starts on its own on the next frame even without
                        // start().
                        viewImStatus.setImageDrawable(originalDrawable)

                        viewImStatus.animate().alpha(1.0f)
                    }
                }
            }

            2 -> {
                val drareFenView = first as DrareFenView

                val animationEndListener = second as AnimationEndListener

                val lottieAnim = param as Animator

                with(drareFenView) {
                    // Subtitle, hint and footer all fade in over 800 ms after an 800 ms delay, so
                    // they appear together.
                    binding.subtitle.animate().alpha(1f).setDuration(800)
                        .setStartDelay(800).start()
                    binding.hint.animate().alpha(1f).setDuration(800).setStartDelay(800).start()
                    binding.footer.animate().alpha(1f).setDuration(800).setStartDelay(800).start()
                    // Caps the Lottie animation at half its length.
                    binding.lottieView.setMaxProgress(0.5f)
                    // A fresh listener is used for the icon scale; its end action is an
                    // IconAnimationCallback built with this view, that listener and step 1.
                    val iconListener = AnimationEndListener()
                    // The icon fades in over 200 ms after a 200 ms delay while scaling
                    // horizontally to 1 over 400 ms with no delay, so both finish at 400 ms.
                    binding.icon.animate().alpha(1f).setDuration(200).setStartDelay(200).start()
                    val iconScale = binding.icon.animate().scaleX(1f).setDuration(400)
                    iconListener.endAction = IconAnimationCallback(drareFenView, iconListener, 1)
                    iconScale.setListener(iconListener).start()
                    // Detaches the listener that delivered this call, so further end events from
                    // the Lottie animator don't run this branch again.
                    lottieAnim.removeListener(animationEndListener)

                }
            }
            3 -> {
                val addVoucherActivity = first as AddVoucherActivity

                val actionBinding = second as ActionBinding

                val view = param as View

                // Reads the code from the binding's secondary view; Class.cast throws
                // ClassCastException if that view is not an EditText.
                val voucherCode = with(EditText::class.java) {
                    cast(actionBinding.secondaryView).text.toString()
                }

                // A code that NetworkUtils.isBlank flags shows the invalid-voucher error and is
                // never tracked or submitted.
                val isVoucherCodeInvalid = NetworkUtils.isBlank(voucherCode)

                val VOUCHER_ADD_ERROR_INVALID_VOUCHER = R.string.voucher_add_error_invalid_voucher

                when {
                    isVoucherCodeInvalid -> {

                        addVoucherActivity.showError(VOUCHER_ADD_ERROR_INVALID_VOUCHER)
                    }
                    else -> {

                        with(addVoucherActivity.viewModel) {

                            // The submit event is tracked before the coroutine starts, so it is
                            // recorded even if submission later fails.
                            analyticsTracker.trackEvent(AnalyticsEvent.ACTION_SUBMIT_ADD_VOUCHER)

                            with(addVoucherActivity) {
                                // Submission runs in a launched coroutine, so this callback
                                // returns without waiting for it.
                                launch { continueClickedCoroutine(addVoucherActivity, voucherCode) }
                            }
                        }
                    }
                }
            }
            4 -> {
                val confirmPopupBuilder = first as ConfirmPopupBuilder

                with(confirmPopupBuilder) {
                    val popupWindow = second as PopupWindow

                    val v = param as View

                    // The negative action, if any, runs before the popup is dismissed.
                    negativeAction?.invoke()
                    popupWindow.dismiss()
                }
            }
            else -> {
                // Every index other than 0 to 4 lands here, expecting a FeedbackBottomSheet, an
                // end callback and an Animator.
                val bottomSheet = first as FeedbackBottomSheet

                val onEnd = second as () -> Unit

                val animator = param as Animator

                with(bottomSheet) {

                    // binding!! throws NullPointerException if the sheet has no binding when this
                    // runs.
                    val view = binding!!.root

                    // The listener is registered on the root's tree observer and receives the
                    // view, the sheet and onEnd, so onEnd is handed on to layout time rather than
                    // run here.
                    view.viewTreeObserver.addOnGlobalLayoutListener(
                        FeedbackLayoutListener(
                            view,
                            bottomSheet,
                            onEnd
                        )
                    )

                }
            }
        }
    }
}
