package app.layouts

import android.widget.RelativeLayout

/**
 * View binding of the Google Pay button layout; only its root is used.
 */
class GooglePayButtonBinding(@JvmField val root: RelativeLayout)
