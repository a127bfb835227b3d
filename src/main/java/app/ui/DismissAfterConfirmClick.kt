package app.ui

import android.view.View

/**
 * Lambda that calls onConfirm.onCancel then dismisses the dialog.
 */
class DismissAfterConfirmClick(
  private val onConfirm: CvcBottomSheet.Callback,
  private val dialog: CvcBottomSheet,
) : (View) -> Unit {
  override fun invoke(p1: View) {
    // This path reports a cancel, never a payment, whatever the button.
    onConfirm.onCancel()
    dialog.dismiss()
  }
}
