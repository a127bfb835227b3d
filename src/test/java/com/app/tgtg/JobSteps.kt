package com.app.tgtg

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.auth3.ActivityLauncher
import app.discover2.GenericBucketView
import app.main.MainNavigator
import androidx.compose.ui.platform.c1_2
import app.prefs.PrefsStore
import app.prefs.ResumePaymentData
import app.ui.callbacks2.CheckoutFragment
import app.ui.callbacks2.EmbeddedCheckoutFragment
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.login.SplashActivity
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.model.remote.order.Authorization
import com.app.tgtg.model.remote.order.AuthorizationPayload
import com.app.tgtg.model.remote.order.request.CreateOrderRequest
import com.app.tgtg.model.remote.order.request.CreatePaymentRequest
import com.app.tgtg.model.remote.payment.PaymentType
import kotlinx.coroutines.runBlocking
import network.ApiClient
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import prefs.LocationPrefs
import java.time.Duration
import java.time.Instant
import java.util.concurrent.TimeUnit

/** The device is online: the screens check this before they load or open pages. */
fun TestMainApplication.goOnline() {
    val connectivity = getSystemService(ConnectivityManager::class.java)
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
}

/** Taps the view of [id], then follows the activity the tap started. */
fun Activity.clickTo(id: Int): Activity {
    click(findViewById(id))
    return (application as TestMainApplication).follow(shadowOf(this).nextStartedActivity)
}

/**
 * A tap, a second after the last, as the app's click throttle lets through, on what a user can reach: the view's window
 * laid out as [untilLaidOut] lays it out, the view must be shown with a width and a height. A view that the screen
 * shows later is waited for, as a user waits; one that never shows fails the test, named.
 */
fun click(view: View) {
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    try {
        untilLaidOut(view.rootView) { view.isShown && view.width > 0 && view.height > 0 }
    } catch (e: AssertionError) {
        val name = runCatching { view.resources.getResourceEntryName(view.id) }.getOrElse { view.javaClass.name }
        throw AssertionError("$name can't be tapped: shown ${view.isShown}, ${view.width}x${view.height}")
    }
    view.performClick()
    ShadowLooper.idleMainLooper()
}

/** Waits for [done] on this screen, laid out at a phone's size before each look, as the system lays it out before a frame. */
fun Activity.untilShown(done: () -> Boolean) = untilLaidOut(window.decorView, done)

/** Waits for [done] while the main looper runs, [tries] times 20 ms at the most. */
fun until(tries: Int = 100, done: () -> Boolean) {
    repeat(tries) { if (done()) return; ShadowLooper.idleMainLooper(); Thread.sleep(20) }
    assertTrue("timed out", done())
}

/** Waits for [found] to give a value while the main looper runs, [tries] times 20 ms at the most; gives that value. */
fun <T> waitFor(tries: Int = 100, found: () -> T?): T {
    repeat(tries) { found()?.let { return it }; ShadowLooper.idleMainLooper(); Thread.sleep(20) }
    return found() ?: throw AssertionError("not shown in time")
}

/** A returning user logs in: the tracking choice was made on an earlier start, so no consent prompt comes first. */
fun TestMainApplication.logInReturning(email: String, country: String = "DK") {
    logIn(email, country)
    PrefsStore.userSettings.edit().putBoolean("isTrackingSettingsSaved", true).apply()
}

/**
 * A returning user, who chose Amsterdam Centrum as the place to search around (and [radiusKm] as the distance, where
 * given), made the tracking choice and did what [earlier] does, logged in, on an earlier start, starts the program in a
 * new process.
 */
fun TestMainApplication.startInAmsterdam(email: String, radiusKm: Double? = null, earlier: () -> Unit = {}): MainActivity {
    logInReturning(email)
    earlier()
    MainNavigator.initialTab = ActivityLauncher.Destination.DISCOVER // a new process: the last tab is not remembered
    LocationPrefs.saveLocation(LocationPrefs.SELECTED_LOCATION, 52.3728, 4.8936, "Amsterdam Centrum")
    radiusKm?.let { PrefsStore.saveCustomRadius(it) }
    return start() as MainActivity
}

/** The Discover feed's "Nearby" bucket, once shown. */
fun MainActivity.nearby(): GenericBucketView? =
    window.decorView.all(GenericBucketView::class.java).firstOrNull { it.binding.titleText.text == "Nearby" }

/** The visible views of [type] under this view, itself included. */
fun <T : View> View.all(type: Class<T>): List<T> = when {
    visibility != View.VISIBLE -> emptyList()
    else -> (if (type.isInstance(this)) listOf(type.cast(this)!!) else emptyList()) +
        (if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).all(type) } else emptyList())
}

/**
 * Opens [url] as a browser hands a link on (Android picks the activity from the manifest's filters), followed as
 * [TestMainApplication.follow] does; a splash that logs in with the link goes on once the server has answered.
 */
fun TestMainApplication.openLink(url: String): Activity {
    val link = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE)
    val target = packageManager.resolveActivity(link, 0)!!.activityInfo
    val screen = follow(link.setClassName(target.packageName, target.name))
    return if (screen is SplashActivity) follow(waitFor { shadowOf(screen).nextStartedActivity }) else screen
}

/** The item's screen opened by its link (the user logged in, the device online); its checkout past the allergens. */
fun TestMainApplication.openCheckout(): Pair<ItemViewActivity, EmbeddedCheckoutFragment> {
    val screen = openLink("https://share.example/item/1001") as ItemViewActivity
    untilLaidOut(screen.window.decorView) { screen.viewModel.item.value != null && screen.binding.actionButton.isEnabled }

    click(screen.binding.actionButton)
    val sheet = screen.supportFragmentManager.findFragmentByTag("CHECKOUT") as EmbeddedCheckoutFragment
    click(sheet.dialog!!.window!!.decorView.findViewById(R.id.btnAllergensPositive))
    return screen to sheet
}

/** Buy with no method chosen: the bags are reserved, then the list of methods is offered and [title]'s row tapped; gives the order. */
fun TestMainApplication.reserveAndPick(sheet: EmbeddedCheckoutFragment, title: String): String {
    val sheetView = sheet.dialog!!.window!!.decorView
    click(sheet.binding!!.btnBuy)
    // The list holds the methods before the reservation answers, so the wait is for both.
    untilLaidOut(sheetView) { rowOf(sheet.binding!!.optionList, title) != null && synchronized(server.state) { server.state.orders.values.any { it.state == "RESERVED" } } }
    val orderId = synchronized(server.state) { server.state.orders.values.single { it.state == "RESERVED" }.id }
    // The tap, past the click throttle, on the row as the list shows it then (it may bind its rows again).
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    untilLaidOut(sheetView) { rowOf(sheet.binding!!.optionList, title)?.performClick() == true }
    ShadowLooper.idleMainLooper()
    return orderId
}

/** The row of [list] that shows [title]. */
fun rowOf(list: ViewGroup, title: String): View? =
    (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { title in texts(it) }

/** The logged-in user buys a bag from the item's link with PayPal and the provider pays; gives the screen the paid order opens. */
fun TestMainApplication.boughtBag(): Activity {
    goOnline()
    val (screen, sheet) = openCheckout()
    val orderId = reserveAndPick(sheet, "Paypal")
    val paymentId = waitFor { synchronized(server.state) { server.state.orders.getValue(orderId).paymentId } }
    server.markPaymentPaid(paymentId)
    untilLaidOut(screen.window.decorView) { shadowOf(screen).peekNextStartedActivity() != null }
    return follow(shadowOf(screen).nextStartedActivity)
}

/** One bag of [itemId] reserved and paid through the checkout's calls (a card, kept if [saveCard]); gives the order's id. */
fun TestMainApplication.paidOrder(itemId: String = "1001", saveCard: Boolean = false): String = runBlocking {
    val api = ApiClient.instance!!.remoteApi
    val orderId = api.createOrder(itemId, CreateOrderRequest(1)).order!!.orderId!!
    val payload = AuthorizationPayload(paymentType = "CREDITCARD", storePaymentCard = saveCard, type = "adyenAuthorizationPayload")
    val payment = api.payOrder(orderId, CreatePaymentRequest(Authorization(payload, "ADYEN")))!!
    server.markPaymentPaid(payment.paymentId!!)
    orderId
}

/**
 * Sets the pickup window of [orderId] in the server stand-in from [start] to [end] after now (negative: before now), as
 * instants: the seed's clock times are open or not by the hour a test runs at, and a daily window folds at midnight.
 */
fun TestMainApplication.pickupFromNow(orderId: String, start: Duration, end: Duration) {
    val now = Instant.now()
    synchronized(server.state) { server.state.orders.getValue(orderId).apply { pickupStart = now.plus(start); pickupEnd = now.plus(end) } }
}

/**
 * [email] reserved one of [itemId] ten minutes ago and sent its PayPal payment from the payment sheet of the screen
 * that [returnUrl] names, which recorded it for the next start; then the app was closed. The program starts again, its
 * screen follows the payment, and the provider pays it. Gives that screen (its sheet closed) and the order's id.
 */
fun TestMainApplication.paidAfterTheNextStart(email: String, itemId: String, returnUrl: String): Pair<Activity, String> {
    logInReturning(email)
    goOnline()
    val (orderId, paymentId) = runBlocking {
        val api = ApiClient.instance!!.remoteApi
        val method = api.listItemPaymentMethods(itemId, c1_2.B()).paymentMethods!!.first { it.paymentType == PaymentType.PAYPAL }
        val orderId = api.createOrder(itemId, CreateOrderRequest(1)).order!!.orderId!!
        val auth = Authorization(AuthorizationPayload(paymentType = "PAYPAL", type = "adyenAuthorizationPayload", payload = method.adyenPayload), "ADYEN")
        val paymentId = api.payOrder(orderId, CreatePaymentRequest(auth))!!.paymentId!!
        PrefsStore.saveResumePaymentData(ResumePaymentData(System.currentTimeMillis() - 600_000, orderId, paymentId, itemId, returnUrl, method))
        orderId to paymentId
    }
    val screen = start() as FragmentActivity
    val payment = screen.supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as CheckoutFragment
    screen.untilShown { payment.isAdded && payment.paymentViewModel.pollingJob != null }
    server.markPaymentPaid(paymentId)
    screen.untilShown { !payment.isAdded }
    return screen to orderId
}

/** The texts of the visible text views under [view], in layout order. */
fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Lays [root] out at a phone's size, as the system does before each frame, and lets the app's clocks and polls run until [done]. */
fun untilLaidOut(root: View, done: () -> Boolean) {
    val exactly = { size: Int -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) }
    repeat(100) {
        root.measure(exactly(1080), exactly(1920)); root.layout(0, 0, 1080, 1920)
        if (done()) return
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
    }
    assertTrue("timed out on: " + texts(root), done())
}
