/*
 * Receives drawable callbacks and pushes each drawable into a widget's RemoteViews as a bitmap,
 * then updates the widget through AppWidgetManager. The started, failed and cleared callbacks all
 * go through updateWidget. Placeholder, error and cleared (null) drawables therefore reach the
 * widget the same way.
 */
package app.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.RemoteViews
import app.drawable.DrawableListener

class RemoteViewsTarget(
    val context: Context,
    val componentName: ComponentName,
    val remoteViews: RemoteViews,
    val appWidgetId: Int,
) : DrawableListener {

    override fun onDrawableCleared(result: Drawable?) {
        updateWidget(result)
    }

    override fun onDrawableStarted(drawable: Drawable?) {
        updateWidget(drawable)
    }

    override fun onDrawableFailed(drawable: Drawable?) {
        updateWidget(drawable)
    }

    /**
     * Turns the drawable into a bitmap at its intrinsic size, or uses null when there is no
     * drawable.
     */
    fun updateWidget(drawable: Drawable?) {
        val bitmap = if (drawable != null) {
            val width = drawable.intrinsicWidth
            val height = drawable.intrinsicHeight
            if (drawable is BitmapDrawable) {
                require(drawable.bitmap != null) { "bitmap is null" }
                // Reuses the bitmap when its size equals the intrinsic size, for example 100x100
                // in both. Otherwise it makes a filtered copy scaled to the intrinsic size.
                if (width == drawable.bitmap.width && height == drawable.bitmap.height) {
                    drawable.bitmap
                } else {
                    Bitmap.createScaledBitmap(drawable.bitmap, width, height, true)
                }
            } else {
                // Draw at the intrinsic size, then restore the drawable's own bounds
                val oldBounds = drawable.bounds
                val left = oldBounds.left
                val top = oldBounds.top
                val right = oldBounds.right
                val bottom = oldBounds.bottom
                val bitmap = Bitmap.createBitmap(
                    width,
                    height,
                    Bitmap.Config.ARGB_8888
                )
                // Drawing needs bounds that match the new bitmap. The old bounds are put back
                // afterwards because the drawable may still be shown elsewhere.
                drawable.setBounds(0, 0, width, height)
                drawable.draw(Canvas(bitmap))
                drawable.setBounds(left, top, right, bottom)
                bitmap
            }
        } else {
            null
        }
        remoteViews.setImageViewBitmap(appWidgetId, bitmap)
        // Updating by ComponentName sends these views to every widget of that provider.
        AppWidgetManager.getInstance(context).updateAppWidget(componentName, remoteViews)
    }
}
