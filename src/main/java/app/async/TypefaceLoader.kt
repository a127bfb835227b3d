package app.async

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import androidx.annotation.ColorRes
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat

/** Fonts and colours from the app's resources (ResourcesCompat). */
object TypefaceLoader {

    /** Told when a font has loaded, or with the reason code when it could not be. */
    interface Listener {
        fun onTypefaceLoaded(typeface: Typeface)
        fun onLoadFailed(reason: Int)
    }

    fun getColor(resources: Resources, @ColorRes id: Int): Int = ResourcesCompat.getColor(resources, id, null)

    fun getFont(@FontRes id: Int, context: Context): Typeface? = ResourcesCompat.getFont(context, id)

    fun load(@FontRes id: Int, context: Context): Typeface? = ResourcesCompat.getFont(context, id)
}
