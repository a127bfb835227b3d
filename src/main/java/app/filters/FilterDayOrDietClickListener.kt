/*
 * Routes a click by kind: kind 0 toggles today's collection-day filter, and any other kind toggles
 * the vegetarian dietary preference on the filters fragment.
 */
package app.filters

import android.view.View
import app.model.CollectionDay
import app.model.DietaryPreference

class FilterDayOrDietClickListener(val filtersFragment : FiltersFragment, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> filtersFragment.toggleCollectionDay(CollectionDay.TODAY)
            else -> filtersFragment.toggleDietaryPreference(DietaryPreference.VEGETARIAN)
        }
    }

}
