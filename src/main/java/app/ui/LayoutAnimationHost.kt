package app.ui

import androidx.viewbinding.ViewBinding

/** A view whose layout is re-run on each frame of a size animation. */
interface LayoutAnimationHost {
    val binding: ViewBinding?
}
