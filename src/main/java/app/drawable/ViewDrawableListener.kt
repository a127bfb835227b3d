/*
 * A drawable listener that is also bound to one view of type T.
 */
package app.drawable

import android.view.View

interface ViewDrawableListener<T : View> : DrawableListener {
    val view: T
}
