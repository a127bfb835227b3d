package com.app.tgtg.activities.locationpicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.location.Location
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.app.tgtg.R
import map.MapController

/**
 * Draws the picked distance as a circle round the centre of the map part above the bottom sheet.
 */
class LocationPickerOverlay(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = ContextCompat.getColor(context, R.color.primary_30)
        strokeWidth = 3 * resources.displayMetrics.density
    }
    private var map: MapController? = null
    private var offset = 0
    private var radiusPx = 0f

    fun setOffset(offset: Int) {
        this.offset = offset
        invalidate()
    }

    fun setMap(map: MapController) {
        this.map = map
    }

    /** Sizes the circle to distance (km) at the map's current scale; nothing is drawn before setMap. */
    fun zoomTo(distance: Double) {
        val map = map ?: return
        val x = width / 2
        val y = (height - offset) / 2
        val centre = map.fromScreenPoint(Point(x, y))
        val below = map.fromScreenPoint(Point(x, y + 10))
        val results = FloatArray(1)
        Location.distanceBetween(centre.latitude, centre.longitude, below.latitude, below.longitude, results)
        // Metres per pixel from two points 10 px apart.
        val metresPerPixel = results[0] / 10f
        radiusPx = if (metresPerPixel > 0f) (distance * 1000 / metresPerPixel).toFloat() else 0f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (radiusPx > 0f) canvas.drawCircle(width / 2f, (height - offset) / 2f, radiusPx, paint)
    }
}
