/*
 * Toggles an item's favourite state by launching favoriteItemFromDiscover in viewModelScope, so
 * the call is cancelled only when the view model is cleared.
 */
package app.discover3

import androidx.lifecycle.viewModelScope
import com.app.tgtg.activities.tabdiscover.DiscoverViewModel
import app.parcel.ParameterComparable
import kotlinx.coroutines.launch

internal class FavoriteToggleHandler(private val fragment: DiscoverFragment) : Function1<ParameterComparable, Unit> {

    override operator fun invoke(item: ParameterComparable) {
        with(fragment) {
            val model: DiscoverViewModel = discoverViewModel
            // Model and listener are read before launch, so the coroutine keeps these instances.
            val listener = favoritesListener
            model.viewModelScope.launch {
                model.favoriteItemFromDiscover(item, listener)
            }
        }
    }
}
