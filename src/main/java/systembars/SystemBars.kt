package systembars

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Window
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Paints the window's background with an app colour, behind every view of the activity. */
fun Window.setWindowColor(context: Context, @ColorRes color: Int) {
    setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, color)))
}
