/*
 * Thin static wrappers over ContextCompat that Java code can call through @JvmStatic. All three
 * colour methods end in the same ContextCompat.getColor call.
 */
package colors

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/**
 * Colours, drawables and permission checks that follow the context's theme and API level.
 */
object ColorResolver {
    @JvmStatic
    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    /**
     * Returns exactly what getColor returns for the same arguments, as does resolveColor below.
     */
    @JvmStatic
    fun resolve(context: Context, colorRes: Int): Int = getColor(context, colorRes)

    @JvmStatic
    fun resolveColor(context: Context, colorRes: Int): Int = getColor(context, colorRes)

    /** PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1). */
    @JvmStatic
    fun checkPermission(context: Context, permission: String): Int =
        ContextCompat.checkSelfPermission(context, permission)

    /**
     * A nested holder for drawable lookup. The result is nullable, so callers must handle a
     * drawable that cannot be loaded.
     */
    object DrawableLoader {
        @JvmStatic
        fun getDrawable(context: Context, drawableRes: Int): Drawable? = ContextCompat.getDrawable(context, drawableRes)
    }
}
