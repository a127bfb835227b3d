package app.ui

import android.view.View
import android.widget.EditText
import com.app.tgtg.R

/**
 * Lambda that collects the CVC text, passes it to [onSubmit] and dismisses the dialog.
 */
class CvcConfirmClick(
  private val onSubmit: CvcBottomSheet.Callback,
  private val dialog: CvcBottomSheet,
) : (View) -> Unit {
  override fun invoke(p1: View) {
    // No length or format check here; whatever is typed, even nothing, goes to onPay.
    val cvcText = dialog.findViewById<EditText>(R.id.cvcInputField)!!.text.toString()
    onSubmit.onPay(cvcText)
    dialog.dismiss()
  }
}
