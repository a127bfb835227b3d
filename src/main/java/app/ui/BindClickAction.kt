package app.ui

import android.view.View
import kotlin.jvm.internal.t_2

class BindClickAction(
    private val parent: RatingBottomSheet,
    private val localIntRef: t_2,
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Each star tap builds a new positive-button binder that shares the same localIntRef.
        RatingBottomSheet.onStarSelected(
            view = view,
            sheet = this.parent,
            onPositiveAction = BindPositiveButtonOnce2(
                sheet = this.parent,
                localIntRef = this.localIntRef
            )
        )
    }
}
