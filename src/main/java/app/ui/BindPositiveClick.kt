/*
 * Click handler that forwards the tapped view and the sheet to RatingBottomSheet.onStarSelected,
 * with a BindPositiveButtonOnce built on the same BooleanRef, so every click sharing that ref
 * shares one once-only guard.
 */
package app.ui

import android.view.View
import kotlin.jvm.internal.Ref

class BindPositiveClick(
    private val owner: RatingBottomSheet,
    private val bound: Ref.BooleanRef
) : (View) -> Unit {

    override fun invoke(button: View) {
        RatingBottomSheet.onStarSelected(
            button,
            owner,
            BindPositiveButtonOnce(owner, bound)
        )
    }
}
