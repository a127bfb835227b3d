/*
 * Crops a bitmap to a circle inscribed in a square whose side is the input's shorter dimension.
 * The input is centred, so the longer side is trimmed equally at both ends.
 */
package imagetransform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import kotlin.math.min

class CircleCropTransformation : ImageTransformation {

    private val key: String = CircleCropTransformation::class.java.name

    override fun transform(bitmap: Bitmap): Bitmap {

        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

        val inputWidth = bitmap.width
        val inputHeight = bitmap.height
        val squareLength = min(inputWidth, inputHeight)
        val halfSquareLength = squareLength / 2f
        val output = Bitmap.createBitmap(squareLength, squareLength, bitmap.config ?: Bitmap.Config.ARGB_8888)

        val canvas = Canvas(output)

        // The opaque disc is drawn first. With SRC_IN, the bitmap drawn next keeps pixels only
        // where the disc is, so the square's corners stay transparent.
        canvas.drawCircle(halfSquareLength, halfSquareLength, halfSquareLength, paint)

        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // For example, a 200x100 input gives a 100x100 output drawn at offset (50-100, 50-50) =
        // (-50, 0), which trims 50 pixels from each side.
        canvas.drawBitmap(bitmap, halfSquareLength - inputWidth / 2f, halfSquareLength - inputHeight / 2f, paint)

        return output
    }

    override fun getKey(): String = key

    /**
     * All instances compare equal and share the class hash, so any two are interchangeable.
     */
    override fun equals(other: Any?): Boolean {
        return other is CircleCropTransformation
    }

    override fun hashCode(): Int {
        return CircleCropTransformation::class.java.hashCode()
    }
}
