// Stands in for Braze's modal in-app message view (com.braze:android-sdk-ui, not in the build),
// with the one member the app calls by its short name: d(view, clicked), a tap on the modal's
// frame, which takes the message off the screen.
package com.braze.ui.inappmessage.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

open class InAppMessageModalView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {
    companion object {
        @JvmStatic
        fun d(view: InAppMessageModalView, clicked: View) {
            (view.parent as? ViewGroup)?.removeView(view)
        }
    }
}
