package ri

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.app.tgtg.favWidget.FavouritesLargeWidget
import com.app.tgtg.favWidget.FavouritesSmallWidget

/**
 * Widget helpers under a short name.
 */
object d_2 {
    /** Asks every placed favourites widget, small and large, to redraw. */
    @JvmStatic
    fun b0(context: Context) {
        val manager = AppWidgetManager.getInstance(context)
        for (provider in arrayOf(FavouritesSmallWidget::class.java, FavouritesLargeWidget::class.java)) {
            val ids = manager.getAppWidgetIds(ComponentName(context, provider))
            if (ids.isEmpty()) continue
            val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, context, provider)
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            context.sendBroadcast(intent)
        }
    }
}
