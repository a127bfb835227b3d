/*
 * Click handler that sorts the owning sort sheet by distance.
 */
package app.ui

import android.view.View
import app.model.SortOption

class DistanceSortClick(private val owner: SortBottomSheet) : Function1<View, Unit> {
    override fun invoke(it: View) {
        SortBottomSheet.select(owner, SortOption.DISTANCE)
    }
}
