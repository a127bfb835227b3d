package app.filters

import android.view.View
import android.widget.Toast
import app.analytics.AnalyticsEvent
import app.auth3.NetworkUtils
import app.event.Event
import app.model.Category
import app.prefs.PrefsStore
import com.app.tgtg.R

// index 0 applies the filters, any other index toggles the groceries category
class ApplyClickListener(
    private val f: FiltersBottomSheetFragment,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                val context = f.requireContext()
                // No network means the toast only; nothing is saved, no event fires and the sheet
                // stays open.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    Toast.makeText(
                        f.activity,
                        R.string.generic_error_unable_to_connect_to_internet_please_try_again_later,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    f.apply {
                        // Save first, then read back from preferences, so the applied value is the
                        // persisted copy and not the edited one.
                        viewModel.filtersRepository.run {
                            // save filter settings with new changes
                            PrefsStore.saveFilter(mutableValue)
                            // reload the applied filter from preferences
                            value = PrefsStore.getFilter()
                        }
                        // Fired only after the repository value is replaced, so observers read the
                        // new filter.
                        viewModel.mutableFilters.l(Event(Unit))
                        val model = viewModel
                        // A null source is sent to analytics as an empty string.
                        val screen = source ?: ""
                        val filter = model.filtersRepository.value
                        val params = mapOf(
                            "Hide_Sold_Out" to filter.hideSoldOut,
                            "Day" to filter.days.map { it.name },
                            "Has_Time_Filter" to filter.hasTimeFilter(),
                            "Selected_Category" to filter.categories.map { it.name },
                            "Selected_DietType" to filter.dietTypes.map { it.name },
                            "Screen" to screen
                        )
                        model.analytics.trackEvent(AnalyticsEvent.ACTION_FILTER_ENABLED, params)
                        // Dismissed last, after the save and the tracking.
                        dismiss()
                    }
                }
            }
            else -> f.onCategoryClicked(Category.GROCERIES)
        }
    }
}
