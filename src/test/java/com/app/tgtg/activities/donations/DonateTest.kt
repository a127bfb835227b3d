/*
 * Tests the donation flow: a feed card starts DonationActivity, whose checkout sheet reserves
 * meals and whose payment the test settles on the server before following the thank-you screen
 * onward. Each step follows the intent the previous screen started, and the server state read
 * under its lock checks what was ordered. A second test comes back to a donation through the next
 * start, and a third shows the screen giving up when the server cannot be reached.
 */
package com.app.tgtg.activities.donations

import android.content.Intent
import android.widget.TextView
import app.discover2.DonationCardView
import app.ui.callbacks2.CheckoutFragment
import app.ui.callbacks2.EmbeddedCheckoutFragment
import com.app.tgtg.R
import com.app.tgtg.TestMainApplication
import com.app.tgtg.activities.postpurchase.phoneexplanation.PhoneExplanationActivity
import com.app.tgtg.activities.postpurchase.success.donation.DonationSuccessActivity
import com.app.tgtg.all
import com.app.tgtg.click
import com.app.tgtg.clickTo
import com.app.tgtg.goOnline
import com.app.tgtg.logInReturning
import com.app.tgtg.paidAfterTheNextStart
import com.app.tgtg.reserveAndPick
import com.app.tgtg.startInAmsterdam
import com.app.tgtg.untilLaidOut
import com.app.tgtg.untilShown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Meals donated from the discover feed's donation row, paid, then the thank-you screen and the prompts after it
 * as after any order; and a donation's payment resumed at the start.
 */
@RunWith(RobolectricTestRunner::class)
class DonateTest {
    private val app = RuntimeEnvironment.getApplication() as TestMainApplication

    @Test
    fun twoMealsAreDonatedFromTheFeedAndPaidThenTheThankYouScreenNamesTheCharityAndGoesOnToThePhonePrompt() {
        app.goOnline()
        val main = app.startInAmsterdam("give@example.com")
        var card: DonationCardView? = null
        // The check both finds the first donation card in the feed and keeps it in card, since
        // untilShown's lambda may only answer true or false.
        main.untilShown { card = main.window.decorView.all(DonationCardView::class.java).firstOrNull(); card != null }
        click(card!!)
        // The cast fails the test if the card started any other screen.
        val screen = app.follow(shadowOf(main).nextStartedActivity) as DonationActivity
        assertEquals("City Food Bank", screen.findViewById<TextView>(R.id.donationTitle).text.toString())

        click(screen.findViewById(R.id.btnPositive))
        // The donation screen adds its checkout sheet under the tag CHECKOUT on its own fragment
        // manager.
        val sheet = screen.supportFragmentManager.findFragmentByTag("CHECKOUT") as EmbeddedCheckoutFragment
        val sheetView = sheet.dialog!!.window!!.decorView
        untilLaidOut(sheetView) { sheet.binding!!.btnBuy.isEnabled }
        // Choosing the two-meal option is what later makes the order's quantity 2.
        click(sheet.binding!!.donationTwo)
        val orderId = app.reserveAndPick(sheet, "Paypal")

        val payment = screen.supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as CheckoutFragment
        // Fetched once under the lock; later reads of this same object expect it to reflect the
        // server's changes to paymentId and state.
        val order = synchronized(app.server.state) { app.server.state.orders.getValue(orderId) }
        screen.untilShown { order.paymentId != null }
        app.server.markPaymentPaid(order.paymentId!!)
        screen.untilShown { !payment.isAdded }
        // The pair checks that the order names item 1007 and carries the two meals chosen above.
        assertEquals("1007" to 2, order.itemId to order.quantity)
        assertEquals("PAID", order.state)
        val thanks = app.follow(shadowOf(screen).nextStartedActivity) as DonationSuccessActivity
        assertTrue("City Food Bank" in thanks.findViewById<TextView>(R.id.tvTitle).text.toString())
        // Continue goes on to the prompts after a paid order: the account has no phone number.
        assertTrue(thanks.clickTo(R.id.btnContinue) is PhoneExplanationActivity)
    }

    @Test
    fun aDonationPaidAfterTheAppClosedEndsOnTheThankYouScreenFromTheNextStart() {
        // Only the screen is kept; the order id is not used here.
        val screen = app.paidAfterTheNextStart("again@example.com", "1007", "adyencheckout://com.app.tgtg.donation").first
        assertTrue(screen is DonationActivity)
        val thanks = app.follow(shadowOf(screen).nextStartedActivity) as DonationSuccessActivity
        assertTrue("City Food Bank" in thanks.findViewById<TextView>(R.id.tvTitle).text.toString())
    }

    @Test
    fun aDonationWhoseItemCantBeFetchedClosesWithAnError() {
        app.logInReturning("unreached@example.com")
        // With the server stopped, the item fetch the screen makes on opening must fail.
        app.server.stop()
        // As the start opens it to resume a donation's payment: by its item's id.
        val screen = app.follow(Intent(app, DonationActivity::class.java).putExtra("itemId", "1007").putExtra("resumePaymentFlow", true))
        // The screen finishes itself as soon as the fetch fails.
        assertTrue(screen.isFinishing)
        // The failure is reported with the app's generic error text as a toast.
        assertEquals(app.getString(R.string.generic_err_undefined_error), ShadowToast.getTextOfLatestToast())
    }
}
