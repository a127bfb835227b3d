package app.navigation

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.app.tgtg.favWidget.FavouritesLargeWidget
import com.app.tgtg.favWidget.FavouritesSmallWidget

/**
 * Asks the home-screen widgets to redraw.
 */
object ItemViewWidgetHelper {

    /** Sends an update to every placed favourites widget; does nothing when none is placed. */
    @JvmStatic
    fun refreshWidgets(context: Context?) {
        if (context == null) return
        val manager = AppWidgetManager.getInstance(context) ?: return
        for (provider in listOf(FavouritesSmallWidget::class.java, FavouritesLargeWidget::class.java)) {
            val ids = manager.getAppWidgetIds(ComponentName(context, provider))
            if (ids == null || ids.isEmpty()) continue
            val intent = Intent(context, provider)
                .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            context.sendBroadcast(intent)
        }
    }
}
