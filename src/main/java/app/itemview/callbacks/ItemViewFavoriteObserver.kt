package app.itemview.callbacks

import android.view.View
import app.auth3.NetworkUtils
import app.prefs.UserSettings
import app.navigation.ItemViewWidgetHelper
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.itemview.ItemViewViewModel
import java.util.concurrent.TimeUnit

/**
 * Called when the favorite state changes - lays out the sold-out state or shows/hides
 * the favorites tooltip, then hands the item to the view model.
 */
internal class ItemViewFavoriteObserver(
    private val activity: ItemViewActivity,
    private val viewModel: ItemViewViewModel,
) : (Boolean?) -> Unit {
    override fun invoke(isFavorite: Boolean?) {
        // The item must already be loaded when the favorite state emits; `!!` throws if it is
        // still null.
        val item = viewModel.item.value!!
        if (NetworkUtils.isSoldOut(item)) {
            // Wait for the next layout pass of the bottom nav
            activity.binding.bottomNav.let { bottomNav ->
                bottomNav.viewTreeObserver.addOnGlobalLayoutListener(
                    BottomNavLayoutListener(bottomNav, activity.binding, activity)
                )
            }
        } else {
            // The tooltip appears only for non-favorite items whose per-user timestamp is over 7
            // days old. A missing key reads as 0L, so a user who has never seen it qualifies.
            val showTooltip = !item.favorite &&
                System.currentTimeMillis() - UserSettings.preferences().getLong(
                    UserSettings.currentUserId() + "_addToFavoritesToolTipShownItemView",
                    0L
                ) > TimeUnit.DAYS.toMillis(7L)
            // The timestamp is stored before the animation starts, so the 7-day window counts from
            // when the tooltip was shown.
            if (showTooltip) {
                // Show the tooltip at most once every 7 days
                UserSettings.preferences().edit().putLong(
                    UserSettings.currentUserId() + "_addToFavoritesToolTipShownItemView",
                    System.currentTimeMillis()
                ).apply()
                val toolTip = activity.binding.favoriteTooltip.toolTip
                // It starts transparent and 20px above, then fades and slides in over 400ms after
                // a 1000ms delay.
                toolTip.alpha = 0.0f
                toolTip.translationY = -20.0f
                toolTip.visibility = View.VISIBLE
                toolTip.animate().apply {
                    duration = 400L
                    alpha(1.0f)
                    translationY(0.0f)
                    startDelay = 1000L
                    withEndAction(androidx.activity.g(6, toolTip))
                }.start()
            } else {
                activity.binding.favoriteTooltip.toolTip.visibility = View.GONE
            }
            // The widget is refreshed only when the screen was opened from it.
            if ((activity.viewModel.savedState.b("openedFrom") as String?) == "Widget") {
                ItemViewWidgetHelper.refreshWidgets(activity)
            }
        }
        // This runs on both the sold-out and available paths.
        val deeplinkId = activity.viewModel.savedState.b("deeplink_id") as String?
        activity.viewModel.onItemLoaded(item, deeplinkId)
    }
}
