/*
 * Drives help screens of two kinds: Compose ones through semantics nodes (find and tap) and view
 * ones through a depth-first search for a TextView with exact text (textView) and for the first
 * EditText (findEditText). Outcomes are checked on the server's recorded support requests, uploads
 * and orders, or on the address a WebView loaded. Where a screen starts another, the test follows
 * that intent with app.follow. Each test needs the device online first, which the @Before step
 * sets.
 */
package com.app.tgtg.activities.helpdesk

import app.di.ApplicationComponent
import orders.OrderRepository
import com.app.tgtg.click
import com.app.tgtg.clickTo
import com.app.tgtg.goOnline
import com.app.tgtg.paidOrder
import com.app.tgtg.until
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.app.tgtg.activities.tabmorestuff.contactus.ContactUsActivity
import java.io.File
import com.app.tgtg.model.remote.order.Authorization
import com.app.tgtg.model.remote.order.AuthorizationPayload
import com.app.tgtg.model.remote.order.request.CreateOrderRequest
import com.app.tgtg.model.remote.order.request.CreatePaymentRequest
import kotlinx.coroutines.runBlocking
import network.ApiClient
import org.junit.Assert.assertEquals
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.app.tgtg.R
import com.app.tgtg.TestMainApplication
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import com.app.tgtg.logInReturning
import com.app.tgtg.openCheckout
import com.app.tgtg.untilShown
import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import com.app.tgtg.activities.main.fragments.manufacturers.ManufacturerItemDetailsActivity
import com.app.tgtg.activities.webview.WebViewActivity

/** Help: the help centre's topics, questions and answers; contact support; the auto-refund choice; an item's allergens and questions pages. */
@RunWith(RobolectricTestRunner::class)
class HelpJobsTest {
    private val app = RuntimeEnvironment.getApplication() as TestMainApplication

    /** The device is online: the screens check this before they load or open pages. */
    @Before
    fun online() = app.goOnline()

    @Test
    fun aTopicLeadsToItsQuestionsAndAnAnswer() {
        // moreTab logs in, starts the main screen and opens the More tab, from whose help entry
        // the help centre opens.
        val help = moreTab("el@example.com").clickTo(R.id.moreHelp) as HelpCenterActivity
        // Topics and questions are Compose elements, so they are found by their string resources
        // and tapped through tap.
        tap(help, help.getString(R.string.helpdesk_topic_account))
        tap(help, help.getString(R.string.helpdesk_question_delete_account))
        assertNotNull(find(help, help.getString(R.string.helpdesk_answer_delete_account)))
    }

    @Test
    fun aQuestionWithAPhotoReachesSupport() {
        app.logIn("fa@example.com")
        // As the help centre's contact entry builds it.
        val contact = app.follow(Intent(app, ContactUsActivity::class.java))
        click(contact.textView(contact.getString(R.string.contact_us_subject_general_question)))
        // The message field is the first EditText found anywhere under the content view.
        contact.findViewById<ViewGroup>(android.R.id.content).findEditText().setText("Where is my receipt?")
        // Add photo starts a picker activity; the test answers it below instead of letting a
        // picker run.
        click(contact.textView(contact.getString(R.string.contact_us_add_photo)))
        val photo = File.createTempFile("receipt", ".jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, -32, 1, 2, 3)) }
        // The picker's result is answered with the temporary file's Uri, as if the user had chosen
        // it.
        shadowOf(contact).receiveResult(shadowOf(contact).nextStartedActivity, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        click(contact.textView(contact.getString(R.string.contact_us_send)))
        // Waits until the server records a confirmed support request; the upload count then shows
        // that the photo went up with it.
        until { app.server.state.supportRequests.values.any { it.confirmed } }
        val request = app.server.state.supportRequests.values.single()
        // The request body is also the failure message, so a mismatch shows what was sent.
        assertTrue(request.body.toString(), request.body.toString().contains("Where is my receipt?"))
        assertEquals(1, app.server.state.uploads.size)
    }

    @Test
    fun aComplaintAboutAPaidOrderIsRefundedToThePayment() {
        app.logInReturning("ga@example.com")
        val orderId = app.paidOrder()
        // The app is opened first: its start keeps the active orders that the contact screen lists.
        app.start()
        // The OrderRepository comes from the app's generated component, the same one the contact
        // screen reads.
        val orders = (app.generatedComponent() as ApplicationComponent).get(OrderRepository::class.java)
        // getCachedOrders is a suspend call, hence runBlocking; the wait ends once the paid order
        // is among the cached orders.
        until { runBlocking { orders.getCachedOrders() }.any { it.orderId == orderId } }
        val contact = app.follow(Intent(app, ContactUsActivity::class.java))
        click(contact.textView(contact.getString(R.string.contact_us_subject_bad_order_experience)))
        click(contact.textView(contact.getString(R.string.contact_us_link_store_closed)))
        var order: View? = null
        // runCatching turns textView's AssertionError into null so the wait retries until the
        // order's row appears, and also keeps that row.
        until { runCatching { contact.textView(contact.orderRowText(orderId)) }.getOrNull()?.also { order = it } != null }
        click(order!!)
        contact.findViewById<ViewGroup>(android.R.id.content).findEditText().setText("The shop was closed.")
        click(contact.textView(contact.getString(R.string.contact_us_send)))
        var next: Intent? = null
        // Keeps the first intent the contact screen starts after sending: the refund choice
        // screen.
        until { shadowOf(contact).nextStartedActivity?.also { next = it } != null }
        val refund = app.follow(next!!)
        // The negative button chooses the refund to the original payment, as the assertion on
        // refundChoice below confirms.
        click(refund.findViewById(R.id.btnNegative))
        // The refund choice also cancels the order on the server.
        until { app.server.state.orders.getValue(orderId).state == "CANCELLED" }
        assertEquals("ORIGINAL_PAYMENT", app.server.state.supportRequests.values.single().refundChoice)
    }

    /** The allergens note of an item's checkout links to the item's allergens page. */
    @Test
    fun theCheckoutsAllergensLinkOpensTheItemsPage() {
        app.logInReturning("al@example.com")
        val (screen, sheet) = app.openCheckout()
        // The note is the alert text of the first row in the allergens list.
        val note = sheet.binding!!.llAllergensList.getChildAt(0).findViewById<TextView>(R.id.tvAlertText)
        (note.text as Spanned).getSpans(0, note.text.length, ClickableSpan::class.java).single().onClick(note)
        val web = app.follow(shadowOf(screen).nextStartedActivity) as WebViewActivity
        // The shadow WebView records the last address loaded: the server's base address plus the
        // allergens path and item 1001.
        assertEquals("${app.server.baseUrl()}/pages/allergens/1001", shadowOf(web.webView as WebView).lastLoadedUrl)
    }

    /** A maker's item answers its question, and the answer's link opens its page. */
    @Test
    fun aMakersQuestionShowsItsAnswerAndItsLinkOpensThePage() {
        app.logInReturning("fq@example.com", country = "NL")
        // As the delivery tab opens an item.
        val details = app.follow(Intent(app, ManufacturerItemDetailsActivity::class.java).putExtra("item_id", "1006")) as ManufacturerItemDetailsActivity
        // Sections are built only after the item loads, so the test waits for at least one.
        details.untilShown { details.sections.isNotEmpty() }
        // The check that marks a question in view as seen walks from it up to the page's scroll view.
        details.untilShown { ManufacturerItemDetailsActivity.isSectionVisible(details, 0) }
        // The right side of the first section opens its answer, which the section then shows in
        // its title text.
        click(details.sections[0].rightLayout)
        assertEquals("The day after you order it, by post.", details.sections[0].titleText.text.toString())
        // The left side of the section opens the answer's link in a WebView screen.
        click(details.sections[0].leftLayout)
        val web = app.follow(shadowOf(details).nextStartedActivity) as WebViewActivity
        assertEquals("${app.server.baseUrl()}/pages/store/105", shadowOf(web.webView as WebView).lastLoadedUrl)
    }

    /**
     * Builds the row text exactly as it appears, since textView matches whole text only; a store
     * named Bakery with order 42 gives "Bakery · 42". The map lookups throw for an unknown order,
     * item or store.
     */
    private fun Activity.orderRowText(orderId: String): String {
        val item = app.server.state.items.getValue(app.server.state.orders.getValue(orderId).itemId)
        return listOf(app.server.state.stores.getValue(item.storeId).name, orderId).joinToString(" · ")
    }

    private fun moreTab(email: String): Activity {
        app.logInReturning(email)
        val main = app.start()
        click(main.findViewById(R.id.item_more))
        return main
    }

    /**
     * Searches depth-first from the window's root and returns the first TextView, in child order,
     * whose whole text equals text; an AssertionError names the missing text.
     */
    private fun Activity.textView(text: String): View {
        fun walk(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { walk(g.getChildAt(it)) } }
        return walk(window.decorView) ?: throw AssertionError("no \"$text\" on screen")
    }

    /**
     * Returns the receiver if it is an EditText, else the first child subtree that holds one;
     * runCatching absorbs the failing cast on leaf views that are not groups and the error from
     * empty groups, and firstNotNullOf throws when no child holds one.
     */
    private fun View.findEditText(): EditText =
        this as? EditText ?: (this as ViewGroup).let { g -> (0 until g.childCount).firstNotNullOf { runCatching { g.getChildAt(it).findEditText() }.getOrNull() } }

    /** Taps the Compose element that shows [text]. */
    private fun tap(activity: Activity, text: String) {
        val node = find(activity, text) ?: throw AssertionError("no \"$text\" on screen")
        // Runs the node's click action directly; the !! fails the test if the node has an OnClick
        // entry without an action.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        // Lets the main looper run one second of queued work, so the screen the tap leads to is
        // composed before the next find.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    /**
     * Returns the first semantics node, depth-first, whose Text property has an entry equal to
     * text, or null when no Compose host on screen has one.
     */
    private fun find(activity: Activity, text: String): SemanticsNode? {
        // Runs pending main looper work first so the latest composition is in the semantics tree.
        ShadowLooper.idleMainLooper()
        // Collects every Compose host view (a ViewRootForTest) anywhere in the view tree; each has
        // its own semantics tree to search.
        fun roots(v: View): List<ViewRootForTest> = when (v) {
            is ViewRootForTest -> listOf(v)
            is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
            else -> emptyList()
        }
        fun walk(n: SemanticsNode): SemanticsNode? =
            n.takeIf { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
                ?: n.children.firstNotNullOfOrNull { walk(it) }
        return roots(activity.window.decorView).firstNotNullOfOrNull { walk(it.semanticsOwner.rootSemanticsNode) }
    }
}
