package app.ui.callbacks2

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The base of the checkout's bottom sheets. */
abstract class BaseBottomSheetFragment : BottomSheetDialogFragment()
