package app.social

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import app.ui.callbacks2.MultiCaseClickListener

/**
 * A button that logs its tap as the app event tapEventName, then passes the click to
 * primaryClickListener, or to fallbackClickListener when there is no primary one.
 */
abstract class LoggingButton(context: Context) : AppCompatButton(context) {
    abstract val tapEventName: String
    var primaryClickListener: View.OnClickListener? = null
    var fallbackClickListener: View.OnClickListener? = null

    init {
        setOnClickListener(MultiCaseClickListener(10, this))
    }
}
