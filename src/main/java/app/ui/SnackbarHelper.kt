/*
 * Builds and shows a styled long-duration snackbar on the activity's content view. It can wait for
 * a delay and can take its bottom margin from an insets-aware activity. Set message, delayMillis
 * and marginsSource first, then call showWithMargins, which chooses among four paths from those
 * two settings.
 */
package app.ui

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import app.ui.callbacks.InsetsAwareActivity
import com.app.tgtg.R
import com.google.android.material.snackbar.Snackbar

class SnackbarHelper(activity: Activity) {

    private val anchorView = activity.findViewById<View>(android.R.id.content)
    /**
     * The text color is resolved once, at construction.
     */
    private var textColor = ResourcesCompat.getColor(anchorView.resources, R.color.neutral_10, null)

    var marginsSource: InsetsAwareActivity? = null
    var bottomMargin = 0
    /**
     * Null means show at once. scheduleShow needs this to be non-null and throws otherwise.
     */
    var delayMillis: Long? = null
    var message: String = ""

    fun showSnackbar() {
        val snackbar = Snackbar.make(anchorView, message, Snackbar.LENGTH_LONG)
        snackbar.view.apply {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            // Setting margins in raw pixels: 24 on each side plus bottomMargin, so a bottomMargin
            // of 48 gives 72 at the bottom.
            params.setMargins(24, 24, 24, bottomMargin + 24)
            layoutParams = params
            background = ResourcesCompat.getDrawable(anchorView.resources, R.drawable.snackbar_bg, null)
            ViewCompat.setElevation(this, 6.0f)
            findViewById<TextView>(R.id.snackbar_text).setTextColor(textColor)
        }
        snackbar.show()
    }

    fun scheduleShow() {
        // Posting to the main looper makes the snackbar appear on the UI thread after delayMillis
        // has passed.
        Handler(Looper.getMainLooper()).postDelayed({
            showSnackbar()
        }, delayMillis!!)
    }

    fun setMessage(resId: Int) {
        message = anchorView.resources.getString(resId)
    }


    // With a margins source, the snackbar waits for its bottom margin before showing.
    fun showWithMargins() {
        val marginObserver = marginsSource
        if (marginObserver == null) {
            if (delayMillis != null) {
                scheduleShow()
            } else {
                showSnackbar()
            }
        } else {
            if (delayMillis != null) {
                // The bottom margin is taken from insetBottom. Every emission shows another
                // snackbar.
                val onMargins = { margins: InsetsAwareActivity.Insets ->
                    bottomMargin = margins.insetBottom
                    scheduleShow()
                }
                val observer = marginObserver.marginEmitter.subscribe(onMargins)
                // The subscription goes to the source's addDisposable, which keeps it alongside
                // the source's other disposables.
                marginObserver.addDisposable(observer)
            } else {
                // This works like the delayed branch, but each margin emission shows a snackbar
                // immediately.
                val onMargins = { margins: InsetsAwareActivity.Insets ->
                    bottomMargin = margins.insetBottom
                    showSnackbar()
                }
                val observer = marginObserver.marginEmitter.subscribe(onMargins)
                marginObserver.addDisposable(observer)
            }
        }
    }
}
