package app.ui

import androidx.activity.OnBackPressedCallback

/**
 * Back-press lambda that calls onBack.onCancel then dismisses the dialog.
 */
class BackPressDismissClick(
  private val onBack: CvcBottomSheet.Callback,
  private val dialog: CvcBottomSheet,
) : (OnBackPressedCallback) -> Unit {
  /**
   * The back-press callback argument is not used; any back press counts as a cancel.
   */
  override fun invoke(p1: OnBackPressedCallback) {
    onBack.onCancel()
    dialog.dismiss()
  }
}
