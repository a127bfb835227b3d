package app.ui.callbacks2

import android.content.DialogInterface
import android.view.View
import com.app.tgtg.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Bottom-sheet show listener: once the dialog of [owner] is shown, finds the bottom-sheet container,
 * stores and configures its behavior and attaches the [EmbeddedCheckoutFragment.BottomSheetStateCallback].
 */
class BottomSheetShowListener(private val owner: EmbeddedCheckoutFragment) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface) {
        // Returns without doing anything if the dialog is gone or has no bottom-sheet container.
        val bottomSheet = owner.dialog?.findViewById<View>(R.id.design_bottom_sheet) ?: return
        val behavior = BottomSheetBehavior.from(bottomSheet)
        // Stored on the owner first, because the calls below read it back through
        // owner.bottomSheetBehavior.
        owner.bottomSheetBehavior = behavior
        behavior.isFitToContents = false
        owner.bottomSheetBehavior!!.halfExpandedRatio = 0.0001f
        owner.bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
        // The state callback is attached after the configuration calls above.
        owner.bottomSheetBehavior!!.addBottomSheetCallback(BottomSheetStateCallback(owner))
    }
}
