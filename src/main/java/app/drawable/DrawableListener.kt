/*
 * Callbacks for a drawable load being cleared, failing or starting.
 */
package app.drawable

import android.graphics.drawable.Drawable

interface DrawableListener {
    fun onDrawableCleared(placeholder: Drawable?)

    fun onDrawableFailed(error: Drawable?)

    fun onDrawableStarted(placeholder: Drawable?)
}
