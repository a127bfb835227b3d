// Stands in for androidx.core's ResourcesCompat under its short name (a_2.a = getDrawable).
package app.async

import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat

class f_2 {
    object a_2 {
        @JvmStatic
        fun a(resources: Resources, id: Int, theme: Resources.Theme?): Drawable? = ResourcesCompat.getDrawable(resources, id, theme)
    }
}
