package app.filters

import android.view.View
import app.model.Category

// index 0 clears the filters, any other index toggles the "other" category
class ClearClickListener(
    private val f: FiltersBottomSheetFragment,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                f.apply {
                    // With no pending changes nothing is refreshed or searched, so a repeated
                    // clear runs no search.
                    if (viewModel.filtersRepository.mutableValue.hasChanges()) {
                        viewModel.refreshFilters()
                        searchWithFilters()
                    }
                }
            }
            else -> f.onCategoryClicked(Category.OTHER)
        }
    }
}
