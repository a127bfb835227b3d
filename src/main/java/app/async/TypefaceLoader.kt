package app.async

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/** Fonts and colours from the app's resources, on every API level. */
object TypefaceLoader {
    /** Told when a font requested asynchronously has loaded or failed (with the failure reason). */
    interface Listener {
        fun onTypefaceLoaded(typeface: Typeface)
        fun onLoadFailed(reason: Int)
    }

    @JvmStatic
    fun getFont(fontRes: Int, context: Context): Typeface? = ResourcesCompat.getFont(context, fontRes)

    @JvmStatic
    fun load(fontRes: Int, context: Context): Typeface? = getFont(fontRes, context)

    @JvmStatic
    fun getColor(resources: Resources, colorRes: Int): Int = ResourcesCompat.getColor(resources, colorRes, null)
}
