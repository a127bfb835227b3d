/*
 * Forwards a star click to RatingBottomSheet.onStarSelected. Each click passes a fresh
 * BindPositiveButtonOnce2 built on the same captured Ref.BooleanRef, so that flag is the state
 * kept between clicks.
 */
package app.ui

import android.view.View
import kotlin.jvm.internal.Ref

class BindClickAction(
    private val parent: RatingBottomSheet,
    private val localIntRef: Ref.BooleanRef,
) : (View) -> Unit {
    override fun invoke(view: View) {
        RatingBottomSheet.onStarSelected(
            view = view,
            sheet = this.parent,
            onPositiveAction = BindPositiveButtonOnce2(
                owner = this.parent,
                flag = this.localIntRef
            )
        )
    }
}
