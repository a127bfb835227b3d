package app.itemview.callbacks

import android.os.Handler
import android.os.Looper
import android.view.View
import app.binding.ItemDetailBinding
import app.itemview.SoldOutRunnable

/**
 * Called when the favorite state changes - updates the favorite icons, including the one
 * in the sold-out view when it is visible.
 */
internal class SoldOutStateObserver(private val binding: ItemDetailBinding) : (Boolean) -> Unit {
    override fun invoke(isFavorite: Boolean) {
        // The sold-out icon is touched only while that view is visible.
        if (binding.soldOutModule.visibility == View.VISIBLE) {
            binding.soldOutModule.binding.ibSoldOutFavorite.updateIcon(isFavorite, true, true, false)
            Handler(Looper.getMainLooper()).postDelayed(
                SoldOutRunnable(0, binding.soldOutModule, isFavorite),
                if (isFavorite) 2000L else 0L,
            )
        }
        // The main favorite icon updates on every emission.
        binding.favoriteIcon.updateIcon(isFavorite, true, true, true)
    }
}
