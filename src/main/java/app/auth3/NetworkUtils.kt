package app.auth3

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import android.text.Html
import android.text.Spanned
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import app.settings.UserDataManager
import com.app.tgtg.R
import com.app.tgtg.model.remote.Country
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.item.response.ItemState
import java.net.HttpURLConnection
import java.net.URL
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import retrofit2.HttpException

/**
 * Helpers the screens share: sizes, connectivity, error reporting, keyboard, popups and images.
 */
object NetworkUtils {

    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    fun dp(dp: Int): Int = dpToPx(dp)

    /** The country of the device's locale among [countries], if it is one of them. */
    fun defaultSelection(context: Context, countries: List<Country>): Country? {
        val iso = context.resources.configuration.locales[0].country
        return countries.firstOrNull { it.iso.equals(iso, ignoreCase = true) }
    }

    // Connectivity: true when the active network reaches the internet.
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    fun checkInternetConnection(context: Context): Boolean = isNetworkAvailable(context)
    fun isOnline(context: Context): Boolean = isNetworkAvailable(context)
    fun hasInternetAccess(context: Context): Boolean = isNetworkAvailable(context)
    fun isConnected(context: Context): Boolean = isNetworkAvailable(context)
    fun isNetworkConnected(context: Context): Boolean = isNetworkAvailable(context)

    // Errors
    fun logException(error: Throwable?) = log(error)
    fun logError(error: Throwable?) = log(error)
    fun reportError(error: Throwable?) = log(error)
    fun reportException(error: Throwable?) = log(error)

    private fun log(error: Throwable?) {
        if (error != null) Logger.error(error) else Logger.error("Unknown error")
    }

    fun reportError(activity: Activity, error: Throwable) = showError(activity, error)

    /** Logs the error and tells the user: no connection, servers busy, or an undefined error. */
    fun showError(context: Context, error: Throwable) {
        log(error)
        val message = when {
            !isNetworkAvailable(context) -> R.string.generic_error_unable_to_connect_to_internet_please_try_again_later
            error is HttpException -> R.string.generic_error_servers_are_busy
            else -> R.string.generic_err_undefined_error
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun showErrorDialog(context: Context, error: Throwable) = showError(context, error)
    fun handleError(activity: Activity, error: Throwable) = showError(activity, error)

    /** As showError, but a 401 ends the session. */
    fun handleNetworkError(activity: Activity, error: Throwable) {
        if (error is HttpException && error.code() == 401) forceLogout(activity)
        else showError(activity, error)
    }

    /** Ends the session; the screen in front (onUnauthorized) then opens the log-in. */
    fun forceLogout(context: Context) {
        UserDataManager.clearSessionData()
    }

    // Items: one that can be reserved now has stock and a pickup window.
    fun isAvailable(item: Item): Boolean =
        item.itemState == ItemState.AVAILABLE || item.itemState == ItemState.FEW_LEFT

    fun isItemAvailable(item: Item): Boolean = isAvailable(item)

    fun isEligible(item: Item): Boolean = isAvailable(item)

    fun isSoldOut(item: Item): Boolean = item.itemState == ItemState.SOLD_OUT

    // The labels of an item card: its name line and its stock badge (text, colour, background).
    fun getPrimaryLabel(context: Context, item: Item): String =
        item.information.name ?: item.displayName.orEmpty()

    /** "Sold out", or how many are left; the spoken form is the same text. */
    fun getStockText(context: Context, item: Item, forAccessibility: Boolean = false): String =
        if (isSoldOut(item) || item.itemsAvailable <= 0) {
            context.getString(R.string.reservation_error_title_sold_out)
        } else {
            context.resources.getQuantityString(R.plurals.discover_items_left, item.itemsAvailable, item.itemsAvailable)
        }

    @ColorRes
    fun getLabelColor(item: Item, forAccessibility: Boolean): Int =
        if (isAvailable(item)) R.color.primary_30 else R.color.neutral_60

    fun getStockBackground(context: Context, item: Item, forAccessibility: Boolean = false): android.graphics.drawable.Drawable? =
        ContextCompat.getDrawable(
            context,
            if (isAvailable(item)) R.drawable.item_view_status_yellow_l_margin else R.drawable.item_view_status_gray
        )

    // Text
    fun isNullOrEmpty(text: String?): Boolean = text.isNullOrEmpty()
    fun isBlank(text: String?): Boolean = text.isNullOrBlank()
    fun isBlankText(text: String?): Boolean = text.isNullOrBlank()

    fun isInvalidEmail(email: String?): Boolean = !validateEmail(email)
    fun validateEmail(email: String?): Boolean =
        !email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()

    /** A full number with its "+" prefix, checked by the platform's global-number rule. */
    fun isInvalidPhoneNumber(phoneNumber: String?): Boolean =
        phoneNumber.isNullOrBlank() || !android.telephony.PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)

    fun fromHtml(html: String?): Spanned = Html.fromHtml(html ?: "", Html.FROM_HTML_MODE_LEGACY)

    /** The device's current UTC offset, such as "+01:00". */
    fun getTimeZoneOffset(): String {
        val minutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000
        val sign = if (minutes < 0) "-" else "+"
        return String.format("%s%02d:%02d", sign, Math.abs(minutes) / 60, Math.abs(minutes) % 60)
    }

    /** True when the device clock is set by hand (automatic time is off), so the server's clock counts. */
    fun isServerTimeEnabled(context: Context): Boolean =
        Settings.Global.getInt(context.contentResolver, Settings.Global.AUTO_TIME, 1) == 0

    // Device
    fun isTablet(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600

    fun isAccessibilityEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?
        return manager != null && manager.isEnabled && manager.isTouchExplorationEnabled
    }

    /** The tracking consent is asked for everywhere, so the privacy screen offers it too. */
    fun requiresTrackingConsent(context: Context): Boolean = true
    fun isTrackingAvailable(context: Context): Boolean = requiresTrackingConsent(context)

    // Screens
    fun findActivity(context: Context): Activity? {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }

    fun getActivity(context: Context): Activity? = findActivity(context)

    fun setStatusBarColor(window: Window, context: Context, @ColorRes color: Int) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        @Suppress("DEPRECATION")
        window.statusBarColor = ContextCompat.getColor(context, color)
    }

    fun hideKeyboard(activity: Activity) {
        val focus = activity.currentFocus ?: return
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(focus.windowToken, 0)
    }

    /** Closes the screen with the slide back to the one below. */
    fun closeActivity(activity: Activity) {
        activity.finish()
        @Suppress("DEPRECATION")
        activity.overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
    }

    fun closeScreen(activity: Activity) = closeActivity(activity)
    fun closeWithTransition(activity: Activity) = closeActivity(activity)
    fun navigateBack(activity: Activity) = closeActivity(activity)

    /** Hides the keyboard before the screen finishes, so it does not stay over the screen below. */
    fun prepareToFinish(activity: Activity) = hideKeyboard(activity)

    fun goToPreviousPage(pager: ViewPager2) {
        if (pager.currentItem > 0) pager.currentItem = pager.currentItem - 1
    }

    fun setTopMargin(view: View, top: Int) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.topMargin = top
        view.layoutParams = params
    }

    fun applyMargin(view: View, top: Int) = setTopMargin(view, top)

    /** Dims the screen behind a popup that is showing. */
    fun dimBehind(popupWindow: PopupWindow) {
        val container = popupWindow.contentView.rootView
        val manager = container.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val params = container.layoutParams as? WindowManager.LayoutParams ?: return
        params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        params.dimAmount = 0.5f
        manager.updateViewLayout(container, params)
    }

    fun onPopupShown(popupWindow: PopupWindow) = dimBehind(popupWindow)

    // Images: fetched off the main thread; a view reused for another url meanwhile keeps the new one.
    fun loadImage(url: String?, view: ImageView) {
        if (view.tag != null && view.tag != url) view.setImageDrawable(null)
        view.tag = url
        if (url.isNullOrEmpty()) {
            view.setImageDrawable(null)
            return
        }
        CoroutineScope(Dispatchers.Main).launch {
            val bitmap = withContext(Dispatchers.IO) {
                runCatching {
                    val connection = URL(url).openConnection() as HttpURLConnection
                    try {
                        connection.inputStream.use { BitmapFactory.decodeStream(it) }
                    } finally {
                        connection.disconnect()
                    }
                }.getOrNull()
            }
            if (bitmap != null && view.tag == url) view.setImageBitmap(bitmap)
        }
    }

    fun loadLogo(url: String?, view: ImageView) = loadImage(url, view)

    fun clearImage(view: ImageView) {
        view.tag = null
        view.setImageDrawable(null)
    }

    /** Shows the store name and the item name, led by the quantity when more than one was ordered. */
    fun bindStoreAndItem(context: Context, storeView: TextView, storeName: String?, itemView: TextView, itemName: String?, quantity: Int) {
        storeView.text = storeName
        itemView.text = if (quantity > 1) "$quantity x $itemName" else itemName
    }
}
