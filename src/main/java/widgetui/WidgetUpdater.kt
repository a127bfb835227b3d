/*
 * Rebuilds one widget's RemoteViews on each call and pushes them with updateAppWidget. Non-list
 * states show one message whose tap opens the app or broadcasts an action to the widget's own
 * provider; the list state adds a row per item. The refresh button is bound anew every time, so it
 * works in every state.
 */
package widgetui

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import app.auth3.PickupTimeUtils
import app.widget.FavouriteWidgetInfo
import com.app.tgtg.R

/**
 * Draws one placed favourites widget (small or large) for the state its provider loaded. Taps
 * send the provider's own actions: ACTION_REFRESH retries, ACTION_CONTENT_REFRESH drops the cache
 * and reloads, ACTION_CUSTOMER_ACCOUNT switches a store account to its customer view.
 */
object WidgetUpdater {

    fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, widgetId: Int, state: FavouriteWidgetInfo) {
        // Null when the widget is unknown; every tap then falls back to launching the app.
        val provider = appWidgetManager.getAppWidgetInfo(widgetId)?.provider
        val views = RemoteViews(context.packageName, R.layout.widget_favourites)
        views.removeAllViews(R.id.widget_items)

        fun message(textRes: Int, action: String?) {
            views.setViewVisibility(R.id.widget_message, View.VISIBLE)
            views.setTextViewText(R.id.widget_message, context.getString(textRes))
            views.setOnClickPendingIntent(R.id.widget_message, pendingIntent(context, provider?.className, action, widgetId))
        }

        // Hidden by default and shown only through message, so a list state with no items shows
        // neither rows nor text.
        views.setViewVisibility(R.id.widget_message, View.GONE)
        when (state) {
            FavouriteWidgetInfo.Loading -> message(R.string.widget_loading, null)
            FavouriteWidgetInfo.NoUser -> message(R.string.widget_no_user, null)
            FavouriteWidgetInfo.MyStoreUser -> message(R.string.widget_store_user, "ACTION_CUSTOMER_ACCOUNT")
            FavouriteWidgetInfo.NoFavourites -> message(R.string.widget_no_favourites, "ACTION_CONTENT_REFRESH")
            FavouriteWidgetInfo.NoInternet -> message(R.string.widget_no_internet, "ACTION_REFRESH")
            FavouriteWidgetInfo.Failure -> message(R.string.widget_failure, "ACTION_REFRESH")
            is FavouriteWidgetInfo.Unavailable -> {
                message(R.string.widget_unavailable, "ACTION_REFRESH")
                // The generic unavailable text gives way to the state's own message when that is
                // non-empty.
                if (state.message.isNotEmpty()) views.setTextViewText(R.id.widget_message, state.message)
            }
            is FavouriteWidgetInfo.Available -> state.items.orEmpty().forEach { item ->
                val row = RemoteViews(context.packageName, R.layout.widget_favourite_item)
                // Null parts are dropped before joining: store and branch give "Store - Branch", a
                // missing branch gives just the store name.
                row.setTextViewText(R.id.widget_item_store, listOfNotNull(item.storeName, item.branch).joinToString(" - "))
                row.setTextViewText(R.id.widget_item_name, item.itemName ?: item.displayName.orEmpty())
                row.setTextViewText(
                    R.id.widget_item_pickup,
                    item.pickupInterval.intervalStart?.let {
                        // Filled only when the interval has a start; otherwise the pickup line is
                        // empty.
                        PickupTimeUtils.formatClockTime(context, it) + " - " + PickupTimeUtils.formatClockTime(context, item.pickupInterval.intervalEnd)
                    }.orEmpty()
                )
                views.addView(R.id.widget_items, row)
            }
        }
        views.setOnClickPendingIntent(R.id.widget_refresh, pendingIntent(context, provider?.className, "ACTION_CONTENT_REFRESH", widgetId))
        appWidgetManager.updateAppWidget(widgetId, views)
    }

    // Without an action the tap opens the app.
    private fun pendingIntent(context: Context, providerClass: String?, action: String?, widgetId: Int): PendingIntent? {
        // Without a provider class there is no broadcast target, so the launch intent is used even
        // when an action was asked for.
        if (action == null || providerClass == null) {
            val launch = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return null
            return PendingIntent.getActivity(context, widgetId, launch, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        }
        val intent = Intent(action).setClassName(context, providerClass)
        // The explicit class delivers the broadcast only to this widget's provider; widgetId as
        // request code keeps each widget's PendingIntents apart.
        return PendingIntent.getBroadcast(context, widgetId, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
    }
}
