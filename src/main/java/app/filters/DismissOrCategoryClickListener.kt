package app.filters

import android.view.View
import app.model.Category
import factory.FilterFactory

class DismissOrCategoryClickListener(val filtersFragment : FiltersFragment, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // Replace the stored filter and close the sheet
                val filtersRepository = filtersFragment.filtersViewModel.filtersRepository
                filtersRepository.searchFilter = FilterFactory.newFilter()
                filtersFragment.dismiss()
            }
            else -> filtersFragment.toggleFoodType(Category.BAKED_GOODS)
        }
    }

}
