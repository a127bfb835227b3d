package extensions

import android.view.View
import app.input.ThrottledClickListener
import app.util.Callback
import retrofit2.HttpException

/**
 * View helpers (clicks, visibility) and the HTTP-status check the screens run on failed calls.
 */
object ViewExtensions {
    private const val KM_PER_MILE = 1.609344

    /** A click listener that ignores taps within a second of the last one it let through. */
    @JvmStatic
    fun setClickListener(view: View, action: (View) -> Unit) {
        view.setOnClickListener(ThrottledClickListener(Callback<View> { action(it) }))
    }

    @JvmStatic
    fun setOnClick(view: View, action: (View) -> Unit) = setClickListener(view, action)

    @JvmStatic
    fun setOnClickAction(view: View, action: (View) -> Unit) = setClickListener(view, action)

    @JvmStatic
    fun setClickAction(view: View, action: (View) -> Unit) = setClickListener(view, action)

    @JvmStatic
    fun setOnClickWithDebounce(view: View, action: (View) -> Unit) = setClickListener(view, action)

    @JvmStatic
    fun setThrottledClickListener(view: View, action: (View) -> Unit) = setClickListener(view, action)

    @JvmStatic
    fun onClick(view: View, action: () -> Unit) = setClickListener(view) { action() }

    /** VISIBLE when [visible], otherwise GONE. */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Miles to kilometres. */
    @JvmStatic
    fun convertDistance(miles: Double): Double = miles * KM_PER_MILE

    /** Whether [error] is an HTTP error response with status [code]. */
    @JvmStatic
    fun isHttpError(code: Int, error: Throwable?): Boolean = error is HttpException && error.code() == code

    @JvmStatic
    fun hasStatusCode(code: Int, error: Throwable?): Boolean = isHttpError(code, error)

    @JvmStatic
    fun hasHttpCode(code: Int, error: Throwable?): Boolean = isHttpError(code, error)

    @JvmStatic
    fun isStatusCode(code: Int, error: Throwable?): Boolean = isHttpError(code, error)

    @JvmStatic
    fun isHttpStatus(code: Int, error: Throwable?): Boolean = isHttpError(code, error)
}
