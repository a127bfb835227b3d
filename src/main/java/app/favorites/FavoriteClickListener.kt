/*
 * Toggles a list item's favorite flag on click and reports the changed item onward.
 */
package app.favorites

import android.view.View
import com.app.tgtg.customview.FavoriteIconView
import com.app.tgtg.model.remote.item.response.Item

class FavoriteClickListener(
    private val holder: ItemBindingData
) : Function1<View, Unit> {
    override fun invoke(v: View) {
        val item = holder.item
        item.favorite = !item.favorite
        // Runs after the flip, so the icon reflects the new state.
        holder.itemBinding.favIcon.updateIcon(item.favorite, true, true)
        holder.itemChangedCallback.onItemClicked(item)
    }
}
