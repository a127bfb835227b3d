package app.auth3

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.app.tgtg.R

/**
 * A link in a text that runs [onClick] instead of opening [url] itself; drawn in the app's link
 * colour, underlined.
 */
class ClickableUrlSpan(
    private val context: Context,
    private val onClick: () -> Unit,
    val url: String?
) : ClickableSpan() {
    override fun onClick(widget: View) = onClick()

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(context, R.color.primary_40)
        ds.isUnderlineText = true
    }
}
