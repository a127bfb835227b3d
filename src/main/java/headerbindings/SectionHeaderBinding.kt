package headerbindings

import android.widget.LinearLayout

/** The binding of a payment options section header (its root only). */
class SectionHeaderBinding(val root: LinearLayout)
