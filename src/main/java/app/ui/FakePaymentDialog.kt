/*
 * Shows a full-screen payment dialog whose title names the payment method and whose icon is loaded
 * from a URL. Its arguments bundle supplies the method name, the icon URL and a voucher flag that
 * decides how the buttons behave. With vouchers, OK confirms and the negative button cancels.
 * Without them, the negative button is hidden and disabled and OK cancels. Results go only to a
 * parent fragment that implements ApeListener.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.DialogFragment
import app.auth3.NetworkUtils
import app.binding.FakePaymentBinding
import logging.Logger
import com.app.tgtg.R

class FakePaymentDialog : DialogFragment() {
    /**
     * It is assigned in onCreateView, so it must not be read before the view exists.
     */
    lateinit var binding: FakePaymentBinding


    /**
     * The parent fragment implements this; a parent that does not gets no callbacks.
     */
    interface ApeListener {
        fun onConfirm()
        fun onCancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.full_screen_dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val root = inflater.inflate(R.layout.fake_door_with_voucher_popup, container, false)

        // These views must be present even though the binding does not keep them
        root.findRequired<TextView>(R.id.description)
        root.findRequired<Guideline>(R.id.guide50)
        binding = FakePaymentBinding(
            root as ConstraintLayout,
            root.findRequired<Button>(R.id.negativeBtn),
            root.findRequired<Button>(R.id.okBtn),
            root.findRequired<ImageView>(R.id.paymentIcon),
            root.findRequired<TextView>(R.id.title),
            root.findRequired<TextView>(R.id.voucherInfo),
        )

        return binding.root
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : View> View.findRequired(@IdRes id: Int): T {
        val found: View? = ViewBindings.findChildViewById(this, id)
        return found as T?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window!!.setWindowAnimations(R.style.waiting_third_party_popup_animation)
        // requireArguments throws if the dialog was shown without a bundle, and a missing voucher
        // flag counts as false.
        val name = requireArguments().getString("paymentMethodName")
        val paymentIconUrl = requireArguments().getString("paymentMethodIcon")
        val enableVouchers = requireArguments().getBoolean("enableVouchers", false)
        Logger.instance.log("NAme -> $name")
        binding.run {
            title.setText(
                getString(R.string.ape_main_title).format(name)
            )
            val okBtn = okBtn
            val negativeBtn = negativeBtn

            if (!enableVouchers) {
                // INVISIBLE rather than GONE keeps the hidden views' space, so the layout does not
                // shift.
                voucherInfo.visibility = View.INVISIBLE
                negativeBtn.run {
                    visibility = View.INVISIBLE
                    isEnabled = false
                    isClickable = false
                }
                okBtn.setText(getString(R.string.ape_ok_btn_no_voucher))
            }
            NetworkUtils.loadImage(
                paymentIconUrl, paymentIcon
            )
            okBtn.setClickAction {
                // requireParentFragment throws if the dialog is not hosted by a fragment.
                val fragment = requireParentFragment()
                if (fragment is ApeListener) {
                    if (enableVouchers) {
                        fragment.onConfirm()
                    } else {
                        fragment.onCancel()
                    }
                }

            }

            negativeBtn.setClickAction {
                val fragment = requireParentFragment()
                if (fragment is ApeListener) {
                    fragment.onCancel()
                }
            }
        }
    }


}
