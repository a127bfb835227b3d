package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout

/**
 * A TextInputLayout that leaves its field's background alone: the plain one tints the field's
 * background with the error colour whenever an error is set or the field's state changes.
 */
class NoChangingBackgroundTextInputLayout(context: Context, attrs: AttributeSet?) : TextInputLayout(context, attrs) {
    override fun setError(errorText: CharSequence?) {
        super.setError(errorText)
        keepFieldBackground()
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        keepFieldBackground()
    }

    /** Shows the current error again (after a focus change) without touching the field's background. */
    fun highlight() {
        isErrorEnabled = error != null
        keepFieldBackground()
    }

    private fun keepFieldBackground() {
        editText?.background?.clearColorFilter()
    }
}
