/*
 * Builds the sort rows in code, one TextView for each entry of a map from option to click handler,
 * and applies a pick through changeSort on the filter repository that the activity-scoped view
 * model holds.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import app.model.SortOption
import com.app.tgtg.activities.filter.FiltersViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The sort choice of the search results: one row per option, the current one marked. Picking a
 * row sets the option on the applied filter, saves it, calls listener (which re-queries) and
 * closes the sheet.
 */
class SortBottomSheet : BottomSheetDialogFragment() {

    /**
     * Scoped to the activity, so the filter read and written here is the one the activity and its
     * other fragments see.
     */
    val filtersViewModel: FiltersViewModel by activityViewModels()
    /**
     * Set by the host; when it is null a pick still saves the filter but triggers nothing more.
     */
    var listener: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val current = filtersViewModel.filtersRepository.primaryValue?.sortOption
        val list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        // mapOf keeps insertion order, so the rows appear as relevance, distance, price, rating.
        val clicks = mapOf<SortOption, (View) -> Unit>(
            SortOption.RELEVANCE to SortByRelevanceAction(this),
            SortOption.DISTANCE to DistanceSortClick(this),
            SortOption.PRICE to PriceSortClick(this),
            SortOption.RATING to RatingSortClick(this)
        )
        for ((option, click) in clicks) {
            // 16 dp in pixels, for example 16 × 2.75 = 44 px on a device with density 2.75.
            val padding = (16 * resources.displayMetrics.density).toInt()
            list.addView(TextView(requireContext()).apply {
                tag = option
                setText(option.titleRes)
                setPadding(padding, padding, padding, padding)
                // With no filter, current is null and no row is marked.
                isSelected = option == current
                setOnClickListener(click)
            })
        }
        return list
    }

    fun changeSort(option: SortOption) {
        val filters = filtersViewModel.filtersRepository
        // With no filter there is nothing to change, so the listener isn't called and the sheet
        // stays open.
        val filter = filters.primaryValue ?: return
        filter.sortOption = option
        // The same object goes back through setValue so that the repository records the change.
        filters.setValue(filter)
        listener?.invoke()
        dismiss()
    }

    companion object {
        /**
         * Lets a row's click handler apply its option with all of changeSort's effects.
         */
        fun select(sheet: SortBottomSheet, option: SortOption) = sheet.changeSort(option)
    }
}
