package app.sharing

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import app.auth3.NetworkUtils

/** Builds the share buttons and what they share, for the screen whose [context] it holds. */
class SharingHelper(val context: Context) {

    /** A round button showing [icon], tagged with its [target]. */
    fun createButton(target: SharingTarget, @DrawableRes icon: Int): Button {
        val size = NetworkUtils.dpToPx(56)
        return Button(context).apply {
            tag = target
            setBackgroundResource(icon)
            layoutParams = LinearLayout.LayoutParams(size, size).apply {
                marginStart = NetworkUtils.dpToPx(8)
                marginEnd = NetworkUtils.dpToPx(8)
            }
        }
    }

    /** The app's own image resource as a content uri other apps can read. */
    fun getImageUri(@DrawableRes drawableId: Int): Uri {
        val res = context.resources
        return Uri.Builder()
            .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
            .authority(res.getResourcePackageName(drawableId))
            .appendPath(res.getResourceTypeName(drawableId))
            .appendPath(res.getResourceEntryName(drawableId))
            .build()
    }

    companion object {
        /** A plain-text share of [link], offered through the system chooser titled [title]. */
        @JvmStatic
        fun buildShareIntent(link: String, title: String?): Intent {
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
            return Intent.createChooser(send, title)
        }
    }
}
