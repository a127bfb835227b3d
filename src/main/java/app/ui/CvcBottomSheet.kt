/*
 * Bottom-sheet dialog that asks for a card's security code before paying. Its init inflates the
 * layout, opens the sheet fully expanded and fills in the pay button and prompt texts. It then
 * wires the input field, back arrow, cancel and pay buttons and the system back press to small
 * handler classes, each given the Callback and this sheet. CvcSheetCallback cancels the dialog
 * once the sheet is hidden.
 */
package app.ui

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import extensions.ViewExtensions
import com.app.tgtg.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import androidx.activity.addCallback
import com.google.android.material.bottomsheet.BottomSheetDialog

class CvcBottomSheet(
    context: Context,
    identifier: String,
    payText: String,
    callback: Callback
) : BottomSheetDialog(context) {

    init {
        val view = View.inflate(context, R.layout.cvc_bottom_sheet, null)
        setContentView(view)

        // The bottom-sheet behaviour belongs to the container that setContentView wrapped the view
        // in, hence the parent lookup.
        val parentView = view.parent as View
        BottomSheetBehavior.from(parentView)
            .apply {
                // 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully instead of
                // peeking.
                state = 3
                addBottomSheetCallback(CvcSheetCallback(this@CvcBottomSheet))
            }

        findViewById<Button>(R.id.btnPay)!!.text = payText
        // The prompt string carries a format placeholder that the card identifier fills.
        findViewById<TextView>(R.id.cvcHelperText)!!.text = context.getString(
            R.string.checkout_card_one_click_security_code_prompt
        ).format(identifier)

        findViewById<EditText>(R.id.cvcInputField)!!.addTextChangedListener(
            PayButtonTextWatcher(this)
        )

        ViewExtensions.setOnClickAction(
            findViewById<ImageView>(R.id.btnBackArrow)!!,
            ConfirmDismissClick(callback, this)
        )
        ViewExtensions.setOnClickAction(
            findViewById<Button>(R.id.btnCancel)!!,
            DismissAfterConfirmClick(callback, this)
        )
        ViewExtensions.setOnClickAction(
            findViewById<Button>(R.id.btnPay)!!,
            CvcConfirmClick(callback, this)
        )

        onBackPressedDispatcher.addCallback(this, onBackPressed = BackPressDismissClick(callback, this))
    }

    interface Callback {
        fun onPay(payText: String)
        fun onCancel()
    }
}
