package app.ui

import android.view.View

/**
 * Lambda that confirms cancel then dismisses the dialog.
 */
class ConfirmDismissClick(
  private val onConfirm: CvcBottomSheet.Callback,
  private val dialog: CvcBottomSheet,
) : (View) -> Unit {
  override fun invoke(p1: View) {
    // Same as DismissAfterConfirmClick: onCancel runs before dismiss, never onPay.
    onConfirm.onCancel()
    dialog.dismiss()
  }
}
