package app.navigation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.auth3.ActivityLauncher
import app.cookies.CookiesDialogFragment
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.activities.storeview.StoreViewActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.addvoucher.AddVoucherActivity
import com.app.tgtg.activities.webview.WebViewActivity
import com.app.tgtg.model.remote.Order

/**
 * Opens the app's screens with the extras each one reads.
 */
object Navigator {

    /**
     * Opens an item. [deeplinkSource] marks a start from a link (the item screen then reports an
     * unknown item as invalid), [enterFrom] names the tab or flow, [openedFrom] the screen for
     * analytics, and [deeplinkParameters] the link's query parameters.
     */
    @JvmStatic
    fun openItem(
        activity: Activity,
        itemId: String?,
        deeplinkSource: String? = null,
        enterFrom: String? = null,
        displayType: String? = null,
        resumePaymentFlow: Boolean = false,
        clearTop: Boolean = false,
        isFromDeeplink: Boolean = false,
        openedFrom: String? = null,
        fillerType: String? = null,
        deeplinkParameters: HashMap<String, String>? = null,
    ) {
        val intent = Intent(activity, ItemViewActivity::class.java)
        intent.putExtra("item_id", itemId)
        deeplinkSource?.let { intent.putExtra("deeplink_id", it) }
        enterFrom?.let { intent.putExtra("enter_from", it) }
        displayType?.let { intent.putExtra("displayType", it) }
        intent.putExtra("resumePaymentFlow", resumePaymentFlow)
        intent.putExtra("isFromDeeplink", isFromDeeplink)
        openedFrom?.let { intent.putExtra("openedFrom", it) }
        fillerType?.let { intent.putExtra("fillerType", it) }
        deeplinkParameters?.let { intent.putExtra("deeplinkParametersMap", it) }
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        activity.startActivity(intent)
        activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
    }

    /** Opens a store by id, or from the store an item carries. */
    @JvmStatic
    fun openStore(
        activity: Activity,
        storeId: String? = null,
        store: Parcelable? = null,
        isFromDeeplink: Boolean = false,
        enterFrom: String? = null,
        openedFrom: String? = null,
    ) {
        val intent = Intent(activity, StoreViewActivity::class.java)
        storeId?.let { intent.putExtra("store_id", it) }
        store?.let { intent.putExtra("store", it) }
        intent.putExtra("isFromDeeplink", isFromDeeplink)
        enterFrom?.let { intent.putExtra("enter_from", it) }
        openedFrom?.let { intent.putExtra("openedFrom", it) }
        activity.startActivity(intent)
    }

    /** Opens an order; with a [launcher] the caller gets the order screen's result. */
    @JvmStatic
    fun openOrder(activity: Activity, order: Order, launcher: ActivityResultLauncher<Intent>?) {
        val intent = Intent(activity, OrderActivity::class.java)
        intent.putExtra("ORDERID", order.orderId)
        intent.putExtra("from_rating_notification", false)
        if (launcher != null) {
            launcher.launch(intent)
        } else {
            activity.startActivity(intent)
        }
        activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
    }

    /** Opens the main screen on its first tab, on a cleared task. */
    @JvmStatic
    fun openHome(activity: Activity, fromWidget: Boolean) {
        val launcher = ActivityLauncher(activity)
        launcher.destination = ActivityLauncher.Destination.DISCOVER
        launcher.setFromWidget(fromWidget)
        launcher.clearBackStack = true
        launcher.launch()
    }

    /**
     * Opens [url] in the app's web view, titled [titleRes]; [tag] names the page for analytics and
     * [isManufacturer] gives it the manufacturer styling. Nothing opens without a url.
     */
    @JvmStatic
    fun openWebView(activity: Activity, tag: String, url: String?, titleRes: Int, isManufacturer: Boolean) {
        if (url.isNullOrBlank()) return
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra(WebViewActivity.EXTRA_TAG, tag)
        intent.putExtra(WebViewActivity.EXTRA_URL, url)
        intent.putExtra(WebViewActivity.EXTRA_TITLE, titleRes)
        intent.putExtra(WebViewActivity.EXTRA_MANUFACTURER, isManufacturer)
        activity.startActivity(intent)
        activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
    }

    /** Opens a map app with directions to the address. */
    @JvmStatic
    fun openDirections(activity: Activity, address: String, latitude: Double, longitude: Double) {
        val uri = Uri.parse("geo:$latitude,$longitude?q=" + Uri.encode(address))
        startExternal(activity, Intent(Intent.ACTION_VIEW, uri))
    }

    /** Opens a store's website in the browser. */
    @JvmStatic
    fun openWebsite(activity: Activity, url: String?) {
        if (url.isNullOrBlank()) return
        val withScheme = if (url.startsWith("http://") || url.startsWith("https://")) url else "https://$url"
        startExternal(activity, Intent(Intent.ACTION_VIEW, Uri.parse(withScheme)))
    }

    /** Opens the voucher screen with a campaign code filled in. */
    @JvmStatic
    fun showCampaignCode(activity: Activity, code: String?, isOnboarding: Boolean) {
        val intent = Intent(activity, AddVoucherActivity::class.java)
        intent.putExtra("code", code)
        intent.putExtra("IS_ONBOARDING", isOnboarding)
        activity.startActivity(intent)
    }

    /**
     * Shows the tracking-consent prompt before the start goes on; [onDone] runs once it is
     * accepted or closed.
     */
    @JvmStatic
    fun showSplashPrompt(
        fragmentManager: FragmentManager,
        cancelable: Boolean,
        fromDeepLink: Boolean,
        isLoggedIn: Boolean,
        onDone: () -> Unit,
    ) {
        var done = false
        val once = { if (!done) { done = true; onDone() } }
        val prompt = CookiesDialogFragment(onAcceptCallback = once)
        prompt.isCancelable = cancelable
        // The close (X) only dismisses, so the start also goes on when the prompt is removed.
        prompt.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && prompt.isRemoving) once()
        })
        prompt.show(fragmentManager, "CookiesDialogFragment")
    }

    private fun startExternal(activity: Activity, intent: Intent) {
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }
}
