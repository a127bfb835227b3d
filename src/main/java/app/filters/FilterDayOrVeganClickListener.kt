/*
 * Routes a click by kind: kind 0 toggles tomorrow's collection-day filter, and any other kind
 * toggles the vegan dietary preference, both through the given fragment.
 */
package app.filters

import android.view.View
import app.model.CollectionDay
import app.model.DietaryPreference

class FilterDayOrVeganClickListener(val onToggleCollectionDay: FiltersFragment, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> onToggleCollectionDay.toggleCollectionDay(CollectionDay.TOMORROW)
            else -> onToggleCollectionDay.toggleDietaryPreference(DietaryPreference.VEGAN)
        }
    }

}
