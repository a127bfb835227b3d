/*
 * Applies the filter choices on a click: with no network it only shows a toast; otherwise it
 * stores the filter being edited, reads the stored copy back as the applied filter, signals
 * observers, logs an analytics event describing that filter and closes the fragment.
 */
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
    private val f: FiltersFragment,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                val context = f.requireContext()
                // With no connection nothing is saved and the fragment stays open, so the user can
                // retry.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    Toast.makeText(
                        f.activity,
                        R.string.generic_error_unable_to_connect_to_internet_please_try_again_later,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // secondaryValue must be non-null here or the !! throws; primaryValue is read
                    // back from PrefsStore, so it reflects what was persisted.
                    f.apply {
                        filtersViewModel.filtersRepository.run {
                            // save filter settings with new changes
                            PrefsStore.saveFilter(secondaryValue!!)
                            // reload the applied filter from preferences
                            primaryValue = PrefsStore.filter
                        }
                        // A new Event is posted on each apply, so mutableFilters observers are
                        // notified every time.
                        filtersViewModel.mutableFilters.value = Event(Unit)
                        val model = filtersViewModel
                        // A null source is logged as an empty Screen value.
                        val screen = source ?: ""
                        val filter = model.filtersRepository.primaryValue!!
                        // Lists are logged by name, e.g. two chosen days give two names.
                        val params = mapOf(
                            "Hide_Sold_Out" to filter.hideSoldOut,
                            "Day" to filter.collectionDays.map { it.name },
                            "Has_Time_Filter" to filter.hasTimeFilter(),
                            "Selected_Category" to filter.foodTypes.map { it.name },
                            "Selected_DietType" to filter.dietaryPreferences.map { it.name },
                            "Screen" to screen
                        )
                        model.preferences.logEventWithParams(AnalyticsEvent.ACTION_FILTER_ENABLED, params)
                        // Closing comes last, after the filter is stored and logged.
                        dismiss()
                    }
                }
            }
            else -> f.toggleFoodType(Category.GROCERIES)
        }
    }
}
