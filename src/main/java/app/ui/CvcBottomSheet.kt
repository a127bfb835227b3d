package app.ui

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.ui.callbacks2.CvcEntryCallback
import extensions.ViewExtensions
import com.app.tgtg.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.b_2
import kotlin.jvm.internal.i_2

class CvcBottomSheet(
    context: Context,
    identifier: String,
    payText: String,
    callback: CvcEntryCallback
) : b_2(context) {

    init {
        val view = View.inflate(context, R.layout.cvc_bottom_sheet, null)
        setContentView(view)

        // setContentView must run first so the inflated view has a parent to hand to
        // BottomSheetBehavior.
        val parentView = view.parent as View
        BottomSheetBehavior.from(parentView)
            .apply {
                G(3)
                // The callback cancels this sheet when the behaviour reports state 5.
                t(CvcSheetCallback(this@CvcBottomSheet))
            }

        // btnPay is looked up again below for its click action. Both lookups must hit the same
        // view.
        findViewById<Button>(R.id.btnPay).text = payText
        // The identifier fills the prompt's single format placeholder.
        findViewById<TextView>(R.id.cvcHelperText).text = context.getString(
            R.string.checkout_card_one_click_security_code_prompt
        ).format(identifier)

        findViewById<EditText>(R.id.cvcInputField).addTextChangedListener(
            PayButtonTextWatcher(this)
        )

        ViewExtensions.setOnClickAction(
            findViewById<ImageView>(R.id.btnBackArrow),
            CvcBackClick(callback, this)
        )
        ViewExtensions.setOnClickAction(
            findViewById<Button>(R.id.btnCancel),
            CvcCancelClick(callback, this)
        )
        ViewExtensions.setOnClickAction(
            findViewById<Button>(R.id.btnPay),
            CvcPayClick(callback, this)
        )

        // Back presses are routed to the callback through BackPressDismissClick, not a plain
        // dismiss.
        i_2.h(c, this, BackPressDismissClick(callback, this))
    }

    interface Callback {
        fun onPay(payText: String)
        fun onCancel()
    }
}
