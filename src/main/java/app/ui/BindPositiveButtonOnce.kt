/*
 * Runs its body at most once per shared BooleanRef: the first call sets the flag and passes the
 * sheet's positive button and a TrackContentClick to c1_2.h, and later calls do nothing.
 */
package app.ui

import androidx.compose.ui.platform.c1_2
import kotlin.jvm.internal.Ref

class BindPositiveButtonOnce(
    private val owner: RatingBottomSheet,
    private val bound: Ref.BooleanRef
) : () -> Unit {

    override fun invoke() {
        if (!bound.element) {
            bound.element = true
            with(owner) {
                c1_2.h(binding.btnPositive, TrackContentClick(this))
            }
        }
    }
}
