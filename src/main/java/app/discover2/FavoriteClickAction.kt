/*
 * Passes a click to the card's onFavoriteClicked callback with the item of the card's NearbyItem
 * row; nothing runs when the callback is null.
 */
package app.discover2

import android.view.View
import com.app.tgtg.activities.tabdiscover.model.buckets.NearbyItem

internal class FavoriteClickAction(
    private val cardHolder: NearbyItemView
) : (View) -> Unit {

    override fun invoke(view: View) {
        cardHolder.onFavoriteClicked?.invoke(
            (cardHolder.discoverRow as NearbyItem).item
        )
    }
}
