// Stands in for Braze's full-screen in-app message view (com.braze:android-sdk-ui, not in the build),
// with the one member the app calls by its short name: c(view, closeButton, clicked), the close
// button's tap, which takes the message off the screen.
package com.braze.ui.inappmessage.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

open class InAppMessageFullView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {
    companion object {
        @JvmStatic
        fun c(view: InAppMessageFullView, closeButton: View, clicked: View) {
            (view.parent as? ViewGroup)?.removeView(view)
        }
    }
}
