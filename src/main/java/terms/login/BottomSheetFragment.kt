package terms.login

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A sheet that slides up from the bottom of the screen.
 */
open class BottomSheetFragment : BottomSheetDialogFragment()
