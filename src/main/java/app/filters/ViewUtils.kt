package app.filters

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The base of the filter sheets: a bottom-sheet dialog fragment. */
abstract class ViewUtils : BottomSheetDialogFragment()
