/*
 * When the bottom-sheet dialog is shown, stretches its sheet view to full height and opens it
 * fully expanded.
 */
package app.filters

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import com.app.tgtg.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class ExpandBottomSheetListener(val filtersFragment: FiltersFragment) : DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface?) {
        // The cast assumes this listener is set on a BottomSheetDialog, and any other dialog
        // throws ClassCastException.
        val internalDialog = dialog as BottomSheetDialog

        val bottomSheet = internalDialog.findViewById<View>(R.id.design_bottom_sheet)
        // If the sheet container is not found, the dialog is left as it is.
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // Reassigning layoutParams after changing the height makes the view request a new
            // layout with it.
            bottomSheet.layoutParams.let {
                it.height = ViewGroup.LayoutParams.MATCH_PARENT
                bottomSheet.layoutParams = it
            }
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = false
        }
    }
}
