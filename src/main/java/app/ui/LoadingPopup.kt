/*
 * Full-screen, non-focusable popup that covers its parent's window with a loading animation and
 * dims whatever lies behind it. show() proceeds only when the parent is attached to a window, its
 * activity is not finishing and the popup has a context. It keeps its own showing flag, which
 * isShowing reports, while hide() dismisses the popup and clears that flag.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import com.app.tgtg.R
import com.app.tgtg.customview.TGTGLoadingView

class LoadingPopup(private val context: Context?) : PopupWindow(context) {

    private val loadingView: TGTGLoadingView
    private var showing = false

    init {
        contentView = LayoutInflater.from(context)
            .inflate(R.layout.loading_modal_view, null)

        loadingView = contentView.findViewById(R.id.loadingAnimation)

        // -1 is MATCH_PARENT in both directions, so the popup covers the whole window.
        height = -1
        width = -1
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
        isFocusable = false
        isOutsideTouchable = false
        elevation = 20f
        setBackgroundDrawable(ColorDrawable(0))
    }

    override fun isShowing(): Boolean = showing

    fun hide() {
        dismiss()
        showing = false
    }

    fun show(parent: View?) {
        if (parent != null && parent.context != null) {
            val context = parent.context

            if (context is Activity && context.isFinishing) return

            if (parent.windowToken != null) {
                val popupContext = this.context
                if (popupContext != null) {
                    // 17 is Gravity.CENTER, placed with zero offsets.
                    showAtLocation(parent, 17, 0, 0)

                    // The window's root view is taken two parents above the content on API levels
                    // above 22 and one parent above it otherwise; its layout params then get
                    // FLAG_DIM_BEHIND (2) with a dim amount of 0.6.
                    val rootView = if (Build.VERSION.SDK_INT > 22) {
                        contentView.parent.parent as View
                    } else {
                        contentView.parent as View
                    }

                    val windowManager =
                        popupContext.getSystemService("window") as WindowManager
                    val params = rootView.layoutParams as WindowManager.LayoutParams
                    params.flags = params.flags or 2
                    params.dimAmount = 0.6f
                    windowManager.updateViewLayout(rootView, params)

                    loadingView.visibility = View.VISIBLE
                    showing = true
                }
            }
        }
    }
}
