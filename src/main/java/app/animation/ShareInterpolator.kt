package app.animation

import android.view.animation.Interpolator
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.exp

/** A damped wobble: overshoots and swings back a few times before it settles at the end value. */
class ShareInterpolator : Interpolator {
    override fun getInterpolation(input: Float): Float =
        (1.0 - exp(-6.0 * input) * cos(4 * PI * input)).toFloat()
}
