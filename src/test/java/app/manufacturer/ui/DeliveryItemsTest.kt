/*
 * Drives the delivery tab against the test server. deliveryTab logs a user in and moves them to
 * the Netherlands on the server and locally. It then stubs the device's location client and
 * follows a delivery link into MainActivity, handing back that activity and its delivery list. The
 * tests find rows in the list, click through to the about pages or an item's details, and check
 * what the server recorded. The tab-visibility test instead starts the app twice, once before and
 * once after a country change.
 */
package app.manufacturer.ui

import android.content.Intent
import android.location.Location
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.locationpicker.LocationMapManager
import app.prefs.PrefsStore
import app.settings.UserDataManager
import com.app.tgtg.TestMainApplication
import com.app.tgtg.activities.deeplink.TrackDeepLinkActivity
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.main.fragments.manufacturers.ManufacturerItemDetailsActivity
import app.ui.callbacks2.EmbeddedCheckoutFragment
import org.robolectric.Robolectric
import com.app.tgtg.activities.main.fragments.manufacturers.about.ManufacturerAboutActivity
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.tasks.Tasks
import kotlinx.coroutines.runBlocking
import network.ApiClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.time.Instant
import com.app.tgtg.waitFor
import com.app.tgtg.click
import com.app.tgtg.R
import com.app.tgtg.untilShown
import com.app.tgtg.logInReturning

/** The delivery tab, opened from a delivery link, its tooltip row and an item's details. */
@RunWith(RobolectricTestRunner::class)
class DeliveryItemsTest {

    private val app = RuntimeEnvironment.getApplication() as TestMainApplication

    @Test
    fun theDeliveryLinkListsTheMakersItemsAndTheTooltipRowOpensTheAboutPages() {
        val (main, list) = deliveryTab("ana@example.com")
        // The card is picked by its content description, not its position. The lookup yields null
        // until that row is bound.
        val card = waitFor { rows(list).firstOrNull { it.contentDescription?.startsWith("Jam Makers") == true } }

        // Picks the first bound row whose view holder is the explanation type.
        val explanation = rows(list).map { list.getChildViewHolder(it) }.filterIsInstance<ManufacturerItemAdapter.ExplanationViewHolder>().first()
        click(explanation.binding.rootLayout)
        // The about screen is read from the next started intent, not followed.
        assertEquals(ManufacturerAboutActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        val user = app.server.state.users.values.first { it.email == "ana@example.com" }
        // The server records the tooltip after the click, so the test waits for the set to fill.
        // It then expects exactly the id "1006".
        waitFor { user.seenTooltips.takeIf { it.isNotEmpty() } }
        assertEquals(setOf("1006"), user.seenTooltips.toSet())
        assertTrue(card.isShown)
    }

    @Test
    fun theAboutPagesGoOnToTheQuizWithItsAnswers() {
        app.logIn("ida@example.com")
        val about = app.follow(Intent(app, ManufacturerAboutActivity::class.java)) as ManufacturerAboutActivity
        // The first page moves on to the quiz by itself.
        about.untilShown { about.findViewById<View>(R.id.about2Button0)?.isShown == true }
        val answer = about.findViewById<View>(R.id.about2Button0).findViewById<TextView>(R.id.title)
        assertEquals(about.getString(R.string.mnu_about2_button0), answer.text.toString())
    }

    @Test
    fun theJamBoxShowsHowManyProductsItHoldsAndWhenItArrives() {
        // The box is in its sales window, whatever the hour.
        val now = Instant.now()
        // Locks the server state, as order reads in these tests also do. The window runs from one
        // hour before now to one hour after.
        synchronized(app.server.state) { app.server.state.items.getValue("1006").window = now.minusSeconds(3600) to now.plusSeconds(3600) }
        val (main, list) = deliveryTab("bo@example.com")
        val card = waitFor { rows(list).firstOrNull { it.contentDescription?.startsWith("Jam Makers") == true } }
        val holder = list.getChildViewHolder(card) as ManufacturerItemAdapter.ItemViewHolder
        assertEquals("Delivery in 2-3 days", holder.binding.labelView.text.toString())
        click(holder.binding.cardView)
        val details = app.follow(shadowOf(main).nextStartedActivity) as ManufacturerItemDetailsActivity
        // The count fills only after the details load, so the test waits for it to start with 6.
        details.untilShown { details.binding.itemCount.text.startsWith("6") }
        assertEquals("6 products" to "Estimated delivery in 2-3 days", details.binding.itemCount.text.toString() to details.binding.deliveryTime.text.toString())
    }

    @Test
    fun withNoPositionKnownAndThePreciseOneNotAllowedTheDeliveryTabSaysSo() {
        val (main, _) = deliveryTab("unplaced@example.com", position = null)
        val tab = main.supportFragmentManager.findFragmentByTag("MANUFACTURER") as ItemListFragment
        // With position null, getLastLocation answers with no location, and the tab must show its
        // error view.
        main.untilShown { tab.binding!!.errorView.isShown }
    }

    /**
     * A user in the Netherlands, where the seed's maker sends from, who chose tracking on an earlier start, opens the
     * delivery link; the device knows [position] (the device's precise position is not allowed).
     */
    private fun deliveryTab(email: String, position: Pair<Double, Double>? = 52.37 to 4.89): Pair<MainActivity, RecyclerView> {
        app.logIn(email)
        runBlocking {
            // Copies the stored user with country NL and sends it through updateUser. It saves
            // what the server returns, so the local store and the server agree.
            val user = UserDataManager.store.load().copy(countryIso = "NL")
            UserDataManager.store.save(ApiClient.instance!!.remoteApi.updateUser(user))
        }
        PrefsStore.userSettings.edit().putBoolean("isTrackingSettingsSaved", true).apply()
        devicePosition(position)
        // The link is a view intent pointed straight at TrackDeepLinkActivity. The test expects it
        // to end in MainActivity.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://share.example/delivery")).setClass(app, TrackDeepLinkActivity::class.java)
        val main = app.follow(link) as MainActivity
        // The list is the RecyclerView in the binding of the fragment tagged MANUFACTURER.
        return main to (main.supportFragmentManager.findFragmentByTag("MANUFACTURER") as ItemListFragment).binding!!.recyclerView
    }

    @Test
    fun theDeliveryTabShowsForAUserWhoseCountryHasDeliveryItemsAndNotForOneWithout() {
        // A user in the Netherlands, where the seed's maker sends from.
        app.logInReturning("tab@example.com", country = "NL")
        // A lambda, because the menu item is read from each of two MainActivity instances.
        val deliveryTab = { main: MainActivity -> main.binding!!.bottomNav.menu.findItem(R.id.item_manufacturer) }
        val withItems = app.start() as MainActivity
        waitFor { deliveryTab(withItems).takeIf { it.isVisible } }

        // The user moves to Denmark, where none is sent: the next start asks the settings again and the tab goes.
        runBlocking { ApiClient.instance!!.remoteApi.updateUser(UserDataManager.store.load().copy(countryIso = "DK")) }
        // Only the server's copy of the user has changed here; the local store still says NL.
        val without = app.start() as MainActivity
        // Waits until the settings loaded for this start turn showManufacturerItems off, and only
        // then checks the menu item.
        waitFor { UserDataManager.userSettings.takeIf { !it.showManufacturerItems } }
        assertFalse(deliveryTab(without).isVisible)
    }

    /** The device's location service (Google Play services, absent here) answers with this position, or none. */
    private fun devicePosition(position: Pair<Double, Double>?) {
        // Builds a Location only when a position is given, taking latitude and longitude from the
        // pair.
        val location = position?.let { (lat, lng) -> Location("fused").apply { latitude = lat; longitude = lng } }
        // A dynamic proxy implements the client interface. getLastLocation answers with a finished
        // task holding the location, which may be null. Every other method answers with a finished
        // null task.
        val client = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { _, method, _ ->
            if (method.name == "getLastLocation") Tasks.forResult(location) else Tasks.forResult<Void>(null)
        } as FusedLocationProviderClient
        // Puts the proxy into fusedClient on the locationClient of the manager that create
        // returns.
        LocationMapManager.create(app).locationClient.fusedClient = client
    }

    /**
     * Covers only the children laid out at this moment, not every item the adapter holds.
     */
    private fun rows(list: RecyclerView): List<View> = (0 until list.childCount).map { list.getChildAt(it) }
}
