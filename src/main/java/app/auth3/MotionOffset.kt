package app.auth3

import android.view.View

/** Adds the change in the bottom inset to the view's bottom padding. */
fun applyMotionOffset(view: View, deltaBottom: Int) {
    view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom + deltaBottom)
}
