/*
 * Drives the item screen's checkout end to end against the in-process server held by the test
 * application. Each test opens the sheet through openCheckout, waits with untilLaidOut on the
 * window that owns the views it checks, and reserves through reserveAndPick, which returns the
 * order id. It then moves the payment on the server side with markPaymentPaid or markPaymentFailed
 * and waits for the app to react. The order and payment helpers read the server's state under its
 * lock, since the app's requests change that state while the test reads it.
 */
package com.app.tgtg.activities.checkout

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import androidx.databinding.PriceDistanceFormat
import app.prefs.PrefsStore
import app.ui.FakePaymentDialog
import app.ui.callbacks2.CheckoutFragment
import app.ui.callbacks2.EmbeddedCheckoutFragment
import com.app.tgtg.R
import com.app.tgtg.TestMainApplication
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessActivity
import com.app.tgtg.click
import com.app.tgtg.goOnline
import com.app.tgtg.texts
import com.app.tgtg.until
import com.app.tgtg.untilLaidOut
import com.app.tgtg.model.remote.payment.Price
import com.app.tgtg.model.remote.voucher.request.AddVoucherRequest
import kotlinx.coroutines.runBlocking
import network.ApiClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import androidx.test.platform.app.InstrumentationRegistry
import org.json.JSONObject
import stubserver.objOf
import stubserver.str
import com.app.tgtg.logInReturning
import com.app.tgtg.openCheckout
import com.app.tgtg.reserveAndPick
import com.app.tgtg.rowOf
import com.app.tgtg.paidAfterTheNextStart

/**
 * An item reserved and paid from its screen (through the provider's page, iDEAL's bank, a voucher), the order followed
 * until it is paid; a payment the provider refuses lets the order go; the fake-door method only measures interest.
 * A payment resumed at the start.
 */
@RunWith(RobolectricTestRunner::class)
class ReservePayTest {
    /**
     * The application Robolectric builds for each test; its server field holds the orders,
     * payments and users that the assertions read and change.
     */
    private val app = RuntimeEnvironment.getApplication() as TestMainApplication

    @Test
    fun twoBagsAreReservedAndPaidOnTheProvidersPageThenTheOrderEndsPaid() {
        val (screen, sheet) = openCheckout("pay@example.com")
        // The sheet is a dialog fragment, so its views live in the dialog's own window and not the
        // activity's; that is the window the waits below must lay out.
        val sheetView = sheet.dialog!!.window!!.decorView
        // Waiting for the plus control to be clickable as well as the buy button matters: a tap
        // that lands earlier is lost, the quantity stays at 1 and the next assertion fails.
        untilLaidOut(sheetView) { sheet.binding!!.btnBuy.isEnabled && sheet.binding!!.ivIncreaseQuantity.isClickable }
        click(sheet.binding!!.ivIncreaseQuantity)
        assertEquals("2", sheet.binding!!.tvSelectedQuantity.text.toString())
        // Holds until the sheet's price texts contain the exact string formatPrice builds from
        // this Price, so the price shown has caught up with the new quantity.
        untilLaidOut(sheetView) { PriceDistanceFormat.formatPrice(Price("EUR", 798, 2), 1) in texts(sheet.binding!!.priceParts) }

        // Returns the reserved order's id, the key for every later lookup in the server's state.
        val orderId = app.reserveAndPick(sheet, "Paypal")
        // The sheet offered each way to pay once.
        val types = sheet.paymentMethodsAdapter!!.items.mapNotNull { it.paymentMethods?.paymentType }
        // mapNotNull drops rows that carry no payment method; the list equals its distinct form
        // only if no payment type appears twice, and order does not matter since distinct keeps
        // first occurrences in place.
        assertEquals(types.distinct(), types)
        // The payment fragment is added to the activity's fragment manager, not the sheet's, so it
        // is looked up there.
        val payment = screen.supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as CheckoutFragment
        // The payment id is only set once the app has created the payment; reading it earlier
        // would fail at the !! below.
        untilLaidOut(screen.window.decorView) { order(orderId).paymentId != null }
        assertTrue(payment.isAdded)
        // Only the server's record changes here; the wait that follows holds until the app notices
        // and removes the payment fragment.
        app.server.markPaymentPaid(order(orderId).paymentId!!)
        untilLaidOut(screen.window.decorView) { !payment.isAdded }
        assertEquals("PAID", order(orderId).state)
        assertEquals(2, order(orderId).quantity)
        // nextStartedActivity takes the intent off the shadow's queue, so the success screen must
        // be the first activity started since the queue was last read.
        val success = shadowOf(screen).nextStartedActivity
        assertEquals(PurchaseSuccessActivity::class.java.name, success.component!!.className)
        assertEquals(orderId, success.getStringExtra("receiptId"))
    }

    @Test
    fun aMethodPaidOnTheProvidersPageSendsTheReturnsResultAsAdditionalAuthorisationThenTheOrderEndsPaid() {
        val (screen, sheet) = openCheckout("redirect@example.com")
        untilLaidOut(sheet.dialog!!.window!!.decorView) { sheet.binding!!.btnBuy.isEnabled }
        val orderId = app.reserveAndPick(sheet, "Sofort")
        // The payment answers with a redirect: the provider's page is opened.
        untilLaidOut(screen.window.decorView) { shadowOf(screen).peekNextStartedActivity() != null }
        val paymentId = order(orderId).paymentId!!
        val page = shadowOf(screen).nextStartedActivity
        // Comparing pairs checks the action and the address in one assertion; the address ends in
        // this order's payment id.
        assertEquals(Intent.ACTION_VIEW to "https://provider.example/pay/$paymentId", page.action to page.dataString)
        // The user comes back through the payment's return address with the provider's result.
        val back = Intent(Intent.ACTION_VIEW, Uri.parse("adyencheckout://com.app.tgtg.itemview?redirectResult=R-$paymentId"))
        // Delivers the return as a new intent to the screen already running, the way a redirect
        // back into an open activity arrives.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(screen, back)
        untilLaidOut(screen.window.decorView) { payment(paymentId).additionalAuth != null }
        // Each objOf returns null when the key is absent, so a payload missing either level fails
        // the test at the !!.
        val sent = payment(paymentId).additionalAuth!!.objOf("authorization")!!.objOf("authorization_payload")!!
        // The details field holds a JSON string inside the JSON, hence the second parse to reach
        // redirectResult.
        assertEquals("adyenAdditionalAuthorizationPayload" to "R-$paymentId", sent.str("type") to JSONObject(sent.str("details")!!).getString("redirectResult"))
        // Sending the provider's result does not settle the order: it stays RESERVED until the
        // server marks the payment paid.
        assertEquals("RESERVED", order(orderId).state)
        val checkout = screen.supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as CheckoutFragment
        app.server.markPaymentPaid(paymentId)
        untilLaidOut(screen.window.decorView) { !checkout.isAdded }
        assertEquals("PAID", order(orderId).state)
        assertEquals(PurchaseSuccessActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun iDealPaysAtTheBankTheUserChoseFromItsList() {
        val (screen, sheet) = openCheckout("ideal@example.com", "NL")
        untilLaidOut(sheet.dialog!!.window!!.decorView) { sheet.binding!!.btnBuy.isEnabled }
        val orderId = app.reserveAndPick(sheet, "Ideal")
        val payment = screen.supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as CheckoutFragment
        // A lambda, not a value: the binding and the issuer spinner only exist once the payment
        // view is built, so every call looks them up afresh; the spinner's id comes from the Adyen
        // issuer-list module's resources.
        val banks = { payment.binding?.idealView?.findViewById<Spinner>(com.adyen.checkout.issuerlist.R.id.spinner_issuers) }
        untilLaidOut(screen.window.decorView) { banks()?.adapter?.count == 3 }
        // Position 1 is the second bank in the list; the bank parameter in the expected address
        // below follows from this choice.
        banks()!!.setSelection(1)
        // The payment fragment shows its own dialog, and its pay button only enables once a bank
        // is chosen, so the wait lays out that dialog's window.
        untilLaidOut(payment.requireDialog().window!!.decorView) { payment.binding!!.btnPay.isEnabled }
        click(payment.binding!!.btnPay)
        untilLaidOut(screen.window.decorView) { shadowOf(screen).peekNextStartedActivity() != null }
        // The bank's page, as for the other methods paid on a provider's page.
        val page = shadowOf(screen).nextStartedActivity
        assertEquals("https://provider.example/pay/${order(orderId).paymentId}?bank=INGBNL2A", page.dataString)
    }

    @Test
    fun aPaymentSentBeforeTheAppClosedIsFollowedFromTheNextStartUntilPaid() {
        // Returns the screen reached on the next start and the order id; the scheme passed is the
        // return address the resumed payment uses.
        val (screen, orderId) = app.paidAfterTheNextStart("resume@example.com", "1001", "adyencheckout://com.app.tgtg.itemview")
        assertTrue(screen is ItemViewActivity)
        assertEquals("PAID", order(orderId).state)
        // A zero timestamp shows that the stored resume data was reset once the followed payment
        // ended.
        assertEquals(0L, PrefsStore.getResumePaymentData().timestamp)
    }

    @Test
    fun aVoucherThatCoversTheBagPaysForItWithoutAProvidersPage() {
        // The welcome campaign is for users in the Netherlands; the voucher is added as the More tab adds it.
        val (screen, sheet) = openCheckout("voucher@example.com", "NL") {
            // addVoucher is a suspend call, hence runBlocking; it runs inside before(), after the
            // login and before the checkout opens, so the sheet loads with the voucher in place.
            runBlocking { ApiClient.instance!!.remoteApi.addVoucher(AddVoucherRequest(null, "WELCOME")) }
        }
        // The voucher is the checkout's preselected method: the buy button names it and pays with it at once.
        untilLaidOut(sheet.dialog!!.window!!.decorView) { sheet.binding!!.btnBuy.isEnabled && "Welcome voucher" in sheet.binding!!.btnBuy.text }
        // A single tap both reserves and pays, so reserveAndPick is not used and the order id is
        // unknown until the server has it.
        click(sheet.binding!!.btnBuy)
        // The test has no order id yet, so it scans every order, under the server's lock, for one
        // that has a payment.
        untilLaidOut(screen.window.decorView) { synchronized(app.server.state) { app.server.state.orders.values.any { it.paymentId != null } } }
        // single() also proves that the tap created exactly one order.
        val orderId = synchronized(app.server.state) { app.server.state.orders.values.single().id }
        val payment = screen.supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as CheckoutFragment
        assertEquals("VOUCHER", synchronized(app.server.state) { app.server.state.payments.getValue(order(orderId).paymentId!!).provider })
        // The voucher's remaining items drop to 0, so it was spent on this bag.
        assertEquals(0, synchronized(app.server.state) { app.server.state.users.values.single().vouchers.single().itemsLeft })
        assertNull(shadowOf(screen).peekNextStartedActivity()) // no provider's page
        app.server.markPaymentPaid(order(orderId).paymentId!!)
        untilLaidOut(screen.window.decorView) { !payment.isAdded }
        assertEquals("PAID", order(orderId).state)
        assertEquals(PurchaseSuccessActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun theFakeDoorMethodOnlyShowsItsDialogAndTheOrderStaysReservedForAnotherMethod() {
        // The stand-in offers users in Britain a method not yet available there (Klarna); this user has no voucher.
        val (_, sheet) = openCheckout("door@example.com", "GB")
        untilLaidOut(sheet.dialog!!.window!!.decorView) { sheet.binding!!.btnBuy.isEnabled }
        val orderId = app.reserveAndPick(sheet, "Klarna")
        // The dialog is a child of the sheet, so it sits in the sheet's child fragment manager
        // under this tag.
        val door = sheet.childFragmentManager.findFragmentByTag("ape_view") as FakePaymentDialog
        assertEquals(listOf("Pay Klarna", "Pay without voucher"), listOf(door.binding.title.text.toString(), door.binding.okBtn.text.toString()))
        click(door.binding.okBtn)
        // Plain until is enough here: the check reads only the fragment's state, with no view that
        // needs laying out.
        until { !door.isAdded }
        assertEquals("RESERVED", order(orderId).state)
        // No payment was created for the order, only the dialog was shown.
        assertNull(order(orderId).paymentId)
        // The sheet stays open and its option list still holds the Paypal row, so the user can
        // finish with another method; rowOf returns null when the row is absent.
        assertTrue(sheet.isAdded && rowOf(sheet.binding!!.optionList, "Paypal") != null)
    }

    @Test
    fun aPaymentTheProviderRefusesLetsTheOrderGoAndTellsTheUser() {
        val (screen, sheet) = openCheckout("refused@example.com")
        untilLaidOut(sheet.dialog!!.window!!.decorView) { sheet.binding!!.btnBuy.isEnabled }
        val orderId = app.reserveAndPick(sheet, "Paypal")
        val payment = screen.supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as CheckoutFragment
        untilLaidOut(screen.window.decorView) { order(orderId).paymentId != null }
        // The server records the provider's refusal; the app has to find out and release the order
        // by itself.
        app.server.markPaymentFailed(order(orderId).paymentId!!)
        // Both conditions must hold together: the payment fragment gone and the server's order set
        // to USER_ABORTED.
        untilLaidOut(screen.window.decorView) { !payment.isAdded && order(orderId).state == "USER_ABORTED" }
        // The most recently shown dialog is the popup the refusal produced.
        val popup = ShadowDialog.getLatestDialog()
        untilLaidOut(popup.window!!.decorView) { "Order cancelled" in texts(popup.window!!.decorView) }
    }

    /** [email] (of [country]) logs in and, [before] done, opens the item's checkout. */
    private fun openCheckout(email: String, country: String = "DK", before: () -> Unit = {}): Pair<ItemViewActivity, EmbeddedCheckoutFragment> {
        app.logInReturning(email, country)
        app.goOnline()
        // Runs after the login and going online but before the checkout loads, so any server-side
        // setup it does through the API is already there when the sheet fetches its data.
        before()
        // With app as receiver this calls the application's own openCheckout, not this method.
        return app.openCheckout()
    }

    /**
     * Reads under the server state's lock because the app's requests change it from other threads;
     * getValue throws for an unknown id, failing the test.
     */
    private fun order(id: String) = synchronized(app.server.state) { app.server.state.orders.getValue(id) }

    /**
     * Same lock and failure on an unknown id as order, for the payments map.
     */
    private fun payment(id: String) = synchronized(app.server.state) { app.server.state.payments.getValue(id) }
}
