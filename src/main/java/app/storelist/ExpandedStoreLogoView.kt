package app.storelist

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import app.auth3.NetworkUtils

/** One store's round logo in the row of logos over a group of stores. */
class ExpandedStoreLogoView(context: Context, url: String?) : ImageView(context) {
    init {
        val size = NetworkUtils.dpToPx(32)
        layoutParams = LinearLayout.LayoutParams(size, size).apply { marginEnd = NetworkUtils.dpToPx(4) }
        scaleType = ScaleType.CENTER_CROP
        NetworkUtils.loadLogo(url, this)
    }
}
