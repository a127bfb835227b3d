/*
 * Contract for a bitmap transformation that exposes an identifying key.
 */
package imagetransform

import android.graphics.Bitmap

interface ImageTransformation {
    fun transform(bitmap: Bitmap): Bitmap
    fun getKey(): String
}
