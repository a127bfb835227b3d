/*
 * Handles a click with one of two behaviours chosen by kind: kind 0 resets the stored search
 * filter to SearchFilter(false) and dismisses the fragment, and any other kind toggles the
 * baked-goods category.
 */
package app.filters

import android.view.View
import app.model.Category
import app.model.SearchFilter

class DismissOrCategoryClickListener(val filtersFragment : FiltersFragment, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // Replace the stored filter and close the sheet
                val filtersRepository = filtersFragment.filtersViewModel.filtersRepository
                filtersRepository.setValue(SearchFilter(false))
                filtersFragment.dismiss()
            }
            else -> filtersFragment.toggleFoodType(Category.BAKED_GOODS)
        }
    }

}
