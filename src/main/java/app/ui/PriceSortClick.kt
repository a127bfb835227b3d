/*
 * Click handler that sorts the owning sort sheet by price.
 */
package app.ui

import android.view.View
import app.model.SortOption

class PriceSortClick(private val owner: SortBottomSheet) : Function1<View, Unit> {
    override fun invoke(it: View) {
        SortBottomSheet.select(owner, SortOption.PRICE)
    }
}
