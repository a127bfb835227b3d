/*
 * Runs as a callback that uses a shared Boolean reference so the sheet's positive button gets its
 * service action at most once.
 */
package app.ui

import androidx.compose.ui.platform.c1_2
import kotlin.jvm.internal.Ref

class BindPositiveButtonOnce2(
    private val owner: RatingBottomSheet,
    private val flag: Ref.BooleanRef
) : Function0<Unit> {
    override fun invoke() {
        // Only bind the positive button on the first call
        if (flag.element) {
            return
        }
        // This is set before binding, so even a re-entrant call returns early.
        flag.element = true

        val positive = owner.binding.btnPositive

        c1_2.h(positive, SelectServiceAction(owner))
    }
}
