/*
 * Follows item 1006 from its details screen through the embedded checkout. addressForm logs in a
 * Dutch user and opens the item. It confirms the allergen step, buys, and waits for the address
 * form inside the dialog tagged Manufacture. submit fills that form and presses continue. The
 * tests then check the order the test server holds, which order reads under a lock on the server
 * state. One test pays and rates the order, one sends a phone number the server refuses, and one
 * recreates the activity before submitting.
 */
package app.manufacturer.ui

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import app.ui.EmbeddedCheckoutDialog
import app.ui.OrderOverviewFragment
import app.ui.callbacks2.CheckoutFragment
import app.ui.callbacks2.EmbeddedCheckoutFragment
import checkout.address.ManufactureAddressFragment
import com.app.tgtg.R
import com.app.tgtg.TestMainApplication
import com.app.tgtg.activities.main.fragments.manufacturers.ManufacturerItemDetailsActivity
import com.app.tgtg.activities.main.fragments.manufacturers.order.AlmeZaActivity
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessActivity
import com.app.tgtg.click
import com.app.tgtg.clickTo
import com.app.tgtg.goOnline
import com.app.tgtg.pickupFromNow
import com.app.tgtg.texts
import com.app.tgtg.untilShown
import com.app.tgtg.untilLaidOut
import com.app.tgtg.until
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import stubserver.int
import stubserver.objOf
import stubserver.str
import java.time.Duration
import com.app.tgtg.logInReturning

/** A maker's item ordered from its details page with a delivery address the server checks, then paid; its status seen and rated. */
@RunWith(RobolectricTestRunner::class)
class DeliveryOrderTest {
    private val app = RuntimeEnvironment.getApplication() as TestMainApplication

    @Test
    fun theJamBoxIsOrderedWithAnAddressThenPaid() {
        val (screen, form) = addressForm("order@example.com")
        submit(form, phone = "612345678")

        val dialog = dialog(screen)
        // Looks the button up afresh on each call. It gives null until the overview fragment
        // exists with its view.
        val other = { dialog.childFragmentManager.fragments.filterIsInstance<OrderOverviewFragment>().singleOrNull()?.view?.findViewById<View>(R.id.btnPaymentOther) }
        // Waits on the dialog's own window decor view, since the dialog's views sit in a window
        // apart from the activity's.
        untilLaidOut(dialog.requireDialog().window!!.decorView) { other()?.isShown == true }
        // With no voucher and no kept card there is no buy button, only the other methods.
        assertFalse((other()!!.parent as View).findViewById<View>(R.id.btnBuy).isShown)
        // Street and house number come from the address the server stored, built from the form's
        // fields.
        assertEquals("Prinsengracht 263", order().address!!.str("street_name") + " " + order().address!!.str("house_number"))
        click(other()!!)

        val sheet = screen.supportFragmentManager.findFragmentByTag("CHECKOUT") as EmbeddedCheckoutFragment
        // The option list fills after the sheet loads, so the test waits for the option text. It
        // then clicks the first row that carries that text.
        untilLaidOut(sheet.dialog!!.window!!.decorView) { texts(sheet.binding!!.optionList).contains("Paypal") }
        val list = sheet.binding!!.optionList
        click((0 until list.childCount).map { list.getChildAt(it) }.first { "Paypal" in texts(it) })
        val payment = screen.supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as CheckoutFragment
        // The order gains a payment id once the payment has started; the server is only told to
        // mark it paid after that.
        screen.untilShown { order().paymentId != null }
        // The order stays active for the status screen below, whatever the hour (the seed's window ends at 23:59).
        app.pickupFromNow(order().id, Duration.ofMinutes(-5), Duration.ofMinutes(55))
        app.server.markPaymentPaid(order().paymentId!!)
        // After the server marks the payment paid, the payment fragment is removed, which the test
        // waits for.
        screen.untilShown { !payment.isAdded }
        assertEquals("PAID", order().state)

        // The success screen goes on through the main screen to the order's status, where the user rates it 0 of 10.
        val success = app.follow(shadowOf(screen).nextStartedActivity) as PurchaseSuccessActivity
        val status = success.clickTo(R.id.btnBrowseParcels) as AlmeZaActivity
        // The status screen must be for the same order the server holds.
        assertEquals(order().id, status.orderViewModel.orderId)
        val rows = status.binding!!.recyclerView
        // Waits for both the active-order text and the first rating button, since the click below
        // needs that button.
        status.untilShown { app.getString(R.string.mnu_order_info_active_v2) in texts(rows) && rows.findViewById<View>(R.id.buttonRate0) != null }
        click(rows.findViewById(R.id.buttonRate0))
        status.untilShown { rows.findViewById<View>(R.id.btnSubmit)?.isShown == true }
        rows.findViewById<EditText>(R.id.etFeedback).setText("The jar came broken")
        click(rows.findViewById(R.id.btnSubmit))
        status.untilShown { order().rating != null }
        // The feedback and the score of 0 are stored under nps_rating in the order's rating.
        assertEquals("The jar came broken", order().rating!!.objOf("nps_rating")!!.str("feedback"))
        assertEquals(0, order().rating!!.objOf("nps_rating")!!.int("rating"))
    }

    @Test
    fun aPhoneNumberTheServerRefusesIsMarkedOnTheForm() {
        val (screen, form) = addressForm("short@example.com")
        // A five-digit phone number, which the server refuses.
        submit(form, phone = "12345")

        val dialog = dialog(screen)
        untilLaidOut(dialog.requireDialog().window!!.decorView) {
            // Waits for a resumed address fragment that is a new instance, not form.
            dialog.childFragmentManager.fragments.any { it is ManufactureAddressFragment && it !== form && it.isResumed }
        }
        // single requires that only the new form remains.
        val again = dialog.childFragmentManager.fragments.filterIsInstance<ManufactureAddressFragment>().single()
        assertEquals(View.VISIBLE, again.binding.footerText.visibility)
        assertEquals(app.getString(R.string.mnu_checkout_address_invalid_input), again.binding.footerText.text.toString())
        assertEquals("12345", again.requireView().findViewById<EditText>(R.id.etPhone).text.toString())
        // A refused address is not saved on the order.
        assertNull(order().address)
    }

    @Test
    fun theAddressFormOutlivesTurningThePhone() {
        val (screen, _) = addressForm("turn@example.com")
        screen.recreate()
        ShadowLooper.idleMainLooper()
        // After recreate, screen still refers to the old instance. The new one is read by
        // reflection from the controller field of its shadow.
        val turned = ReflectionHelpers.getField<ActivityController<*>>(shadowOf(screen), "controller").get() as ManufacturerItemDetailsActivity
        val dialog = dialog(turned)
        val form = { dialog.childFragmentManager.fragments.filterIsInstance<ManufactureAddressFragment>().singleOrNull()?.takeIf { it.isResumed } }
        untilLaidOut(dialog.requireDialog().window!!.decorView) { form() != null }
        submit(form()!!, phone = "612345678")
        until { order().address != null }
        // The recreated activity must hold exactly one checkout dialog, not one per creation.
        assertEquals(1, turned.supportFragmentManager.fragments.count { it is EmbeddedCheckoutDialog })
    }

    /** A Dutch user opens the jam box's details and buys it: the sheet reserves it and asks where to send it. */
    private fun addressForm(email: String): Pair<ManufacturerItemDetailsActivity, ManufactureAddressFragment> {
        app.logInReturning(email, country = "NL")
        app.goOnline()
        val screen = app.follow(Intent(app, ManufacturerItemDetailsActivity::class.java).putExtra("item_id", "1006")) as ManufacturerItemDetailsActivity
        // The buy button is pressed only once the item has loaded and the button is enabled.
        screen.untilShown { screen.viewModel.item.value != null && screen.binding.btnPositive.isEnabled }
        click(screen.binding.btnPositive)

        val sheet = screen.supportFragmentManager.findFragmentByTag("CHECKOUT") as EmbeddedCheckoutFragment
        val sheetView = sheet.dialog!!.window!!.decorView
        click(sheetView.findViewById(R.id.btnAllergensPositive))
        untilLaidOut(sheetView) { sheet.binding!!.btnBuy.isEnabled }
        click(sheet.binding!!.btnBuy)
        // The cast is nullable because the dialog may not yet exist while the test waits.
        screen.untilShown { (screen.supportFragmentManager.findFragmentByTag("Manufacture") as DialogFragment?)?.isResumed == true }
        val dialog = dialog(screen)
        untilLaidOut(dialog.requireDialog().window!!.decorView) { dialog.childFragmentManager.fragments.any { it is ManufactureAddressFragment && it.isResumed } }
        return screen to dialog.childFragmentManager.fragments.filterIsInstance<ManufactureAddressFragment>().single()
    }

    private fun submit(form: ManufactureAddressFragment, phone: String) {
        val view = form.requireView()
        fun type(id: Int, text: String) = view.findViewById<EditText>(id).setText(text)
        type(R.id.etName, "Ana de Vries")
        type(R.id.etAddressOne, "Prinsengracht")
        type(R.id.etHouseNumber, "263")
        type(R.id.etPostalCode, "1016 GV")
        type(R.id.etCity, "Amsterdam")
        type(R.id.etPhone, phone)
        click(view.findViewById(R.id.btnContinue))
    }

    private fun dialog(screen: ManufacturerItemDetailsActivity) = screen.supportFragmentManager.findFragmentByTag("Manufacture") as DialogFragment

    /**
     * Exactly one order for item 1006 must exist, or single throws.
     */
    private fun order() = synchronized(app.server.state) { app.server.state.orders.values.single { it.itemId == "1006" } }
}
