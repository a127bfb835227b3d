/*
 * Draws a dashed circle centred over a map and tracks a search radius derived from how much ground
 * the view covers. updateRadius samples two screen points ten pixels apart to get metres per
 * pixel, scales that by the half-diagonal, and clamps the result between a minimum and maximum
 * that depend on the unit setting. Above the maximum it sizes the circle and shows the view, in
 * range it hides the view, and below the minimum only the radius changes. dispatchDraw paints the
 * circle into a cached bitmap only while visible is true, and updateRadius does nothing until
 * setMap has been called.
 */
package com.app.tgtg.activities.main.fragments.browse.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PorterDuff
import android.location.Location
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.PriceDistanceFormat
import common.dpToPx
import extensions.milesToKm
import com.app.tgtg.R
import map.MapController
import kotlin.math.pow
import kotlin.math.sqrt

class BrowseMapOverlay(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs, 0) {

    private val strokePaint = Paint().apply {
        pathEffect = DashPathEffect(floatArrayOf(8.dpToPx().toFloat(), 8.dpToPx().toFloat()), 0f)
        style = Paint.Style.STROKE
        color = ContextCompat.getColor(context, R.color.primary_30)
        strokeWidth = 3.dpToPx().toFloat()
    }
    private var map: MapController? = null
    /**
     * Read once at construction. The distance getters below call PriceDistanceFormat.usesMiles()
     * again on each access.
     */
    private val isImperial = PriceDistanceFormat.usesMiles()

    /**
     * Divides 10,000 by 1,609 or 1,000, giving about 6.2 in miles or 10.0 in kilometres, so
     * radiusMeters holds display units.
     */
    private var radiusMeters = 10_000.0.div(if (isImperial) 1_609 else 1_000)

    /**
     * Stores the value as given, with no unit conversion or clamping.
     */
    fun setRadius(radius: Double) {
        radiusMeters = radius
    }

    /**
     * Gates dispatchDraw, and is separate from the View's own visibility, which updateRadius sets.
     */
    var visible = false
    private var circleRadiusPx = 0.0

    fun setMap(map: MapController) {
        this.map = map
    }

    // Derives the radius from the map area on screen and clamps it between the min and max distance
    fun updateRadius() {
        map?.let { map ->
            map.getZoomLevel()
            val centerPoint = map.fromScreenPoint(Point(width.div(2), height.div(2)))
            val offsetPoint = map.fromScreenPoint(Point(width.div(2), height.div(2) + 10))
            val location = Location("Middle point").apply {
                // The !! throws a NullPointerException if fromScreenPoint returns null, and
                // offsetPoint is handled the same way below.
                this.latitude = centerPoint?.latitude!!
                this.longitude = centerPoint.longitude
            }
            val previousLocation = Location("Offset point").apply {
                this.latitude = offsetPoint?.latitude!!
                this.longitude = offsetPoint.longitude
            }
            // Half the view's diagonal in pixels, truncated to Int; for a 1080×1920 view,
            // sqrt(540² + 960²) ≈ 1101.
            val pixelDistance =
                sqrt(width.div(2).toFloat().pow(n = 2) + height.div(2).toFloat().pow(n = 2)).toInt()
            // Ground distance across 10 vertical pixels, divided by 10; for example, 50 m over
            // that gap gives 5 m per pixel, so a 1101 px half-diagonal spans 5505 m.
            val meterPerPixel = location.distanceTo(previousLocation) / 10f
            val meterDistance = (pixelDistance * meterPerPixel).toDouble()
            when {
                // With 5 m per pixel and the 30,000 m metric limit, circleRadiusPx becomes 6,000.
                meterDistance > maxDistance -> {
                    radiusMeters = maxDistance.div(if (isImperial) 1_609 else 1_000)
                    circleRadiusPx = maxDistance / meterPerPixel
                    visibility = VISIBLE
                    invalidate()
                }

                // Only the radius is clamped here; visibility and circleRadiusPx keep their
                // previous values.
                meterDistance < minDistance -> {
                    radiusMeters = minDistance.div(if (isImperial) 1_609 else 1_000)
                }

                else -> {
                    // For example, 5505 m becomes 5.505 in kilometres or about 3.42 in miles.
                    radiusMeters = meterDistance.div(if (isImperial) 1_609 else 1_000)
                    visibility = INVISIBLE
                }
            }
        }
    }

    private var cacheBitmap: Bitmap? = null
    private var cacheCanvas: Canvas? = null
    private val bitmapPaint = Paint()
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // Dropping the bitmap means the next visible draw reallocates it at the current width and
        // height.
        if (!visible) {
            cacheBitmap = null
            return
        } else if (cacheBitmap == null) {
            cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            cacheCanvas = Canvas(cacheBitmap!!)
        }
        // Clears the previous frame so circles from earlier radii do not pile up in the reused
        // bitmap.
        cacheCanvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        cacheCanvas?.drawCircle(
            width / 2f,
            height / 2f,
            circleRadiusPx.toFloat(),
            strokePaint
        )
        canvas.drawBitmap(cacheBitmap!!, 0f, 0f, bitmapPaint)
    }

    /**
     * This is 20 miles or 30 km, expressed in metres, and the unit setting is read again on each
     * access.
     */
    private val maxDistance: Double
        get() = if (PriceDistanceFormat.usesMiles()) 20.0.milesToKm() * 1000 else 30.0 * 1000

    private val minDistance: Double
        get() = if (PriceDistanceFormat.usesMiles()) 1.0.milesToKm() * 1000 else 1.0 * 1000


    /**
     * Converts miles through milesToKm when imperial, so the result is in kilometres in both
     * cases.
     */
    val currentRadius: Double
        get() = if (isImperial) radiusMeters.milesToKm() else radiusMeters
}
