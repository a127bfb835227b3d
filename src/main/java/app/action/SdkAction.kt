package app.action

import android.graphics.drawable.Drawable

// A load that failed; the drawable is the error image, if any.
class SdkAction(private val errorDrawable: Drawable?) : Action2() {
    fun drawable(): Drawable? = errorDrawable
}
