package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.app.tgtg.R

/**
 * A bar that slides up from the bottom of a screen with a short message (android:text).
 * It starts hidden.
 */
class MessageBarView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val messageView = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextAppearance(R.style.Body2_Bold_Black)
    }

    init {
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        messageView.text = a.getText(0)
        a.recycle()
        addView(messageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        visibility = View.GONE
    }

    fun show() {
        animate().cancel()
        visibility = View.VISIBLE
        alpha = 1f
        translationY = height.toFloat()
        animate().translationY(0f).setDuration(ANIMATION_MS).setListener(null).start()
    }

    /** Hides the bar at once. */
    fun hide() {
        animate().cancel()
        visibility = View.GONE
    }

    /** Slides the bar out, then hides it. */
    fun dismiss() {
        if (visibility != View.VISIBLE) return
        animate().translationY(height.toFloat()).setDuration(ANIMATION_MS).withEndAction { visibility = View.GONE }.start()
    }

    companion object {
        const val ANIMATION_MS = 250L
    }
}
