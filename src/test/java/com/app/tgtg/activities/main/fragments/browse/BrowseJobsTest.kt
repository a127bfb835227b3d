package com.app.tgtg.activities.main.fragments.browse

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.auth3.ActivityLauncher
import app.discover2.NotLiveHereRow
import app.discover3.DiscoverFragment
import app.filters.FiltersFragment
import app.main.MainNavigator
import app.model.SortOption
import app.storelist.BrowseListFragment
import app.ui.SortBottomSheet
import app.locationpicker.LocationMapManager
import com.app.tgtg.R
import com.app.tgtg.TestMainApplication
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.locationpicker.LocationPickerActivity
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.customview.GenericErrorView
import com.app.tgtg.customview.SearchAndFilterView
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import com.app.tgtg.all
import com.app.tgtg.click
import com.app.tgtg.goOnline
import com.app.tgtg.logInReturning
import com.app.tgtg.nearby
import com.app.tgtg.startInAmsterdam
import com.app.tgtg.texts
import com.app.tgtg.untilLaidOut
import com.app.tgtg.untilShown
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.tasks.Tasks
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs.LocationPrefs
import java.lang.reflect.Proxy

/** The Browse tab's list and search, its map, its filters, and the location picker. */
@RunWith(RobolectricTestRunner::class)
class BrowseJobsTest {
    private val app = RuntimeEnvironment.getApplication() as TestMainApplication

    @Before
    fun online() = app.goOnline()

    @Test
    fun theListShowsNearbyItemsASearchNarrowsItAndARowOpensItsItem() {
        val main = browseInAmsterdam("list@example.com")
        val list = browse(main).findViewById<RecyclerView>(R.id.rvListItems)
        main.untilShown { "Bread bag" in texts(list).toString() && "Fruit and veg bag" in texts(list).toString() }

        click(filterRow(main).getChildAt(1))
        filterRow(main).findViewById<EditText>(R.id.searchText).apply { setText("veg"); onEditorAction(EditorInfo.IME_ACTION_DONE) }
        main.untilShown { "Bread bag" !in texts(list).toString() && "Fruit and veg bag" in texts(list).toString() }

        click(rows(list).first { "Fruit and veg bag" in texts(it).toString() })
        assertOpensItem(main, "1003")
    }

    @Test
    fun aSearchAClearedSearchAndAFilterEachListEveryMatchingItemOnce() {
        val main = browseInAmsterdam("once@example.com")
        val list = browse(main).findViewById<RecyclerView>(R.id.rvListItems)
        main.untilShown { "Bread bag" in texts(list).toString() }

        search(main, "box")
        assertListedOnce(main, list, "Pastry box")
        search(main, "")
        assertListedOnce(main, list, "Bread bag", "Pastry box", "Fruit and veg bag")
        click(rows(filterRow(main)).first { "Vegetarian" in texts(it).toString() })
        assertListedOnce(main, list, "Bread bag", "Pastry box")
    }

    @Test
    fun aDiscoverSearchAfterTheBrowseListShowsItsResults() {
        val main = browseInAmsterdam("after@example.com")
        val list = browse(main).findViewById<RecyclerView>(R.id.rvListItems)
        // The list has asked for its second page, which is empty.
        assertListedOnce(main, list, "Bread bag", "Pastry box", "Fruit and veg bag")

        click(main.findViewById(R.id.item_discover))
        val discover = main.supportFragmentManager.findFragmentByTag("DISCOVER")!!
        discoverSearchField(main).setText("ba")
        main.untilShown { "Bread bag" in discoverResults(discover) }
    }

    @Test
    fun aSearchMatchingNothingSaysSoAndItsButtonClearsIt() {
        val main = browseInAmsterdam("nomatch@example.com")
        val list = browse(main).findViewById<RecyclerView>(R.id.rvListItems)
        main.untilShown { "Bread bag" in texts(list).toString() }
        search(main, "zzz")
        val error = browseListError(main)
        main.untilShown { texts(error) == listOf("No stores found", "Try another search or a larger distance.", "Clear all") }
        click(error.actionButton)
        main.untilShown { "Bread bag" in texts(list).toString() }
    }

    @Test
    fun aNewWordTypedWhileDiscoversResultsAreOpenListsItsItems() {
        val main = app.startInAmsterdam("word@example.com", radiusKm = 5.0)
        val discover = main.supportFragmentManager.findFragmentByTag("DISCOVER")!!
        val field = discoverSearchField(main)
        field.setText("box")
        main.untilShown { "Pastry box" in discoverResults(discover) }
        field.setText("veg")
        main.untilShown { "Fruit and veg bag" in discoverResults(discover) && "Pastry box" !in discoverResults(discover) }
    }

    @Test
    fun aDiscoverSearchAfterOneThatMatchedNothingListsItsItemsAlsoOnceClosed() {
        val main = app.startInAmsterdam("again@example.com", radiusKm = 5.0)
        val discover = main.supportFragmentManager.findFragmentByTag("DISCOVER")!!
        val field = discoverSearchField(main)
        field.setText("lasagne")
        main.untilShown { "No stores found" in discoverResults(discover) && "Close search" in discoverResults(discover) }
        field.setText("veg")
        main.untilShown { "Fruit and veg bag" in discoverResults(discover) && "No stores found" !in discoverResults(discover) }
        field.setText("lasagne")
        main.untilShown { "Close search" in discoverResults(discover) }
        click(discoverSearch(discover)!!.findViewById<GenericErrorView>(R.id.errorView).actionButton)
        main.untilShown { discoverSearch(discover) == null } // closed, and the emptied field opens no new search
        assertEquals(View.GONE, (discover as DiscoverFragment).binding.searchContainer.visibility)
        field.setText("box")
        main.untilShown { "Pastry box" in discoverResults(discover) && "No stores found" !in discoverResults(discover) }
    }

    @Test
    fun aDiscoverSearchWithNothingWithinTheDistanceOffersWhatIsFurtherAway() {
        // 2 km: the Green Grocer, 2.7 km away, is beyond it and within twice it.
        val main = app.startInAmsterdam("further@example.com", radiusKm = 2.0)
        val discover = main.supportFragmentManager.findFragmentByTag("DISCOVER")!!
        discoverSearchField(main).setText("veg")
        main.untilShown { "No results within" in discoverResults(discover) && "Fruit and veg bag" in discoverResults(discover) }
    }

    @Test
    fun theMapShowsNearbyItemsAsPinsAndAPinLeadsToItsItem() {
        val main = browseInAmsterdam("map@example.com")
        click(browse(main).findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.view)
        val map = browse(main).findViewById<MapView>(R.id.mapView)
        // Green Grocer's pin, at the store's place.
        val pin = { rows(map).firstOrNull { Math.abs((it.tag as Marker).position.latitude - 52.361) < 1e-6 } }
        main.untilShown { pin() != null }

        click(pin()!!)
        val stores = browse(main).findViewById<RecyclerView>(R.id.itemList)
        main.untilShown { stores.isShown && "Fruit and veg bag" in texts(stores).toString() }
        click(rows(stores).first { "Fruit and veg bag" in texts(it).toString() })
        assertOpensItem(main, "1003")
    }

    @Test
    fun withNoDistanceChosenTheListAndTheMapShowTheItemsWithinTheDefaultDistance() {
        val main = app.startInAmsterdam("nodistance@example.com").also { click(it.findViewById(R.id.item_browse)) }
        val list = browse(main).findViewById<RecyclerView>(R.id.rvListItems)
        main.untilShown { "Bread bag" in texts(list).toString() && "Fruit and veg bag" in texts(list).toString() }
        click(browse(main).findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.view)
        val map = browse(main).findViewById<MapView>(R.id.mapView)
        main.untilShown { rows(map).any { Math.abs((it.tag as Marker).position.latitude - 52.361) < 1e-6 } }
    }

    @Test
    fun searchResultsSortedByPriceAndAListFilteredByFoodTypeAreQueriedAgain() {
        // Sort: the search field of the Discover tab (a letter that all three nearby items have), then the sort box of its results.
        val main = app.startInAmsterdam("sort@example.com", radiusKm = 5.0)
        val discover = main.supportFragmentManager.findFragmentByTag("DISCOVER")!!
        discoverSearchField(main).setText("e")
        main.untilShown { "Pastry box" in discoverResults(discover) }
        click(discoverSearch(discover)!!.findViewById(R.id.sortBox))
        val sheet = discover.childFragmentManager.findFragmentByTag("SortByBottomSheetFragment") as SortBottomSheet
        click(sheet.requireView().all(TextView::class.java).first { it.tag == SortOption.PRICE })
        // By price: the 4.50 bag before the 4.99 box, which is nearer.
        main.untilShown { texts(discoverSearch(discover)!!).toString().let { "Price" in it && it.indexOf("Fruit and veg bag") in 0 until it.indexOf("Pastry box") } }

        // Filter: the filters button of the Browse tab's filter row.
        click(main.findViewById(R.id.item_browse))
        val list = browse(main).findViewById<RecyclerView>(R.id.rvListItems)
        main.untilShown { "Bread bag" in texts(list).toString() }
        click(filterRow(main).getChildAt(0))
        val filters = main.supportFragmentManager.findFragmentByTag("FiltersBottomSheetFragment") as FiltersFragment
        drawSheet(filters)
        click(filters.binding.foodTypeOptionGroceries)
        click(filters.binding.showFilterResults)
        main.untilShown { !filters.isAdded && "Bread bag" !in texts(list).toString() && "Fruit and veg bag" in texts(list).toString() }
    }

    @Test
    fun filtersAppliedOverAnOpenDiscoverSearchCloseTheSheetAndAskTheSearchAgain() {
        val main = app.startInAmsterdam("filtersearch@example.com", radiusKm = 5.0)
        val discover = main.supportFragmentManager.findFragmentByTag("DISCOVER")!!
        discoverSearchField(main).setText("bag")
        main.untilShown { "Bread bag" in discoverResults(discover) && "Fruit and veg bag" in discoverResults(discover) }
        click(discover.requireView().findViewById<SearchAndFilterView>(R.id.searchView).binding.filtersButton)
        main.untilShown { discover.childFragmentManager.findFragmentByTag("filters")?.view != null }
        val filters = discover.childFragmentManager.findFragmentByTag("filters") as FiltersFragment
        drawSheet(filters)
        click(filters.binding.foodTypeOptionBread)
        click(filters.binding.showFilterResults)
        main.untilShown { !filters.isAdded && "Bread bag" in discoverResults(discover) && "Fruit and veg bag" !in discoverResults(discover) }
    }

    @Test
    fun aLocationIsChosenByTheMapBySearchAndByTheCurrentPosition() {
        val main = browseInAmsterdam("place@example.com")

        // By the map: a drag to the left moves the point under the marker east.
        val byMap = openPicker(main)
        val map = byMap.findViewById<MapView>(R.id.mapView)
        byMap.untilShown { map.childCount > 0 }
        drag(map, -200f)
        click(byMap.findViewById(R.id.btnUseMarkedLocation))
        byMap.untilShown { byMap.isFinishing }
        assertTrue(LocationPrefs.getLongitude() > 4.8936)
        assertEquals(52.3728, LocationPrefs.getLatitude(), 0.001)
        assertEquals("Amsterdam Oost", LocationPrefs.getCityName())

        // By search: a place the server finds. Its answer reaches the main screen: the list, then the feed, show that place's items.
        choosePlace(main, openPicker(main), "Utrecht")
        assertEquals(52.09, LocationPrefs.getLatitude(), 0.01)
        val list = browse(main).findViewById<RecyclerView>(R.id.rvListItems)
        main.untilShown { texts(list).toString().let { "Meal bag" in it && "Bread bag" !in it } }
        click(main.findViewById(R.id.item_discover))
        main.untilShown { main.nearby()?.let { "Meal bag" in texts(it).toString() && "Bread bag" !in texts(it).toString() } == true }
        assertEquals(listOf("Meal bag"), feedItems(main).distinct()) // the server's default distance: none of Amsterdam's
        click(main.findViewById(R.id.item_browse))

        // By the device's position, which Play services' location client (absent here) reports.
        val device = Location("fused").apply { latitude = 52.37; longitude = 4.9 }
        LocationMapManager.create(app).locationClient.fusedClient = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { _, method, _ ->
            if (method.name == "getLastLocation") Tasks.forResult(device) else Tasks.forResult<Void>(null)
        } as FusedLocationProviderClient
        val byPosition = openPicker(main)
        click(byPosition.findViewById(R.id.tvUseCurrentLocationBtn))
        byPosition.untilShown { byPosition.isFinishing }
        assertEquals(LocationPrefs.YOUR_LOCATION, LocationPrefs.getLocationType())
        assertEquals(4.9, LocationPrefs.getLongitude(), 0.0001)

        // A place far from every store: the feed says so in the server's words, and its button opens the picker again.
        choosePlace(main, openPicker(main), "Copenhagen")
        click(main.findViewById(R.id.item_discover))
        main.untilShown { main.window.decorView.all(NotLiveHereRow::class.java).isNotEmpty() }
        val notice = main.window.decorView.all(NotLiveHereRow::class.java).single()
        assertEquals(listOf("We are not in this area yet", "No stores near this place sell with us yet. Choose another location to see offers.",
            "Change location"), texts(notice))
        assertEquals(emptyList<String>(), feedItems(main))
        click(notice.findViewById(R.id.btnChangeLocation))
        assertEquals(LocationPickerActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun withNoPlaceChosenTheListSaysSoItsButtonOpensThePickerAndThePlaceChosenFillsIt() {
        // An account in the Netherlands logs in on a new device: no place chosen, the device's position not allowed.
        app.logInReturning("noplace@example.com", country = "NL")
        MainNavigator.initialTab = ActivityLauncher.Destination.DISCOVER
        val main = (app.start() as MainActivity).also { click(it.findViewById(R.id.item_browse)) }
        val error = browseListError(main)
        main.untilShown { texts(error) == listOf("No location chosen yet", "Choose a place to see the food you can save near it.", "Choose location") }

        click(error.actionButton)
        choosePlace(main, app.follow(shadowOf(main).nextStartedActivity) as LocationPickerActivity, "Utrecht")
        val list = browse(main).findViewById<RecyclerView>(R.id.rvListItems)
        main.untilShown { "Meal bag" in texts(list).toString() }
    }

    /** A logged-in start with a place and a distance (5 km) chosen earlier, as the location picker saves them; then the Browse tab. */
    private fun browseInAmsterdam(email: String): MainActivity =
        app.startInAmsterdam(email, radiusKm = 5.0).also { click(it.findViewById(R.id.item_browse)) }

    private fun browse(main: MainActivity) = main.supportFragmentManager.findFragmentByTag("BROWSE")!!.requireView()

    /** The Browse list's error view. */
    private fun browseListError(main: MainActivity) = main.supportFragmentManager.findFragmentByTag("BROWSE")!!.childFragmentManager
        .fragments.first { it is BrowseListFragment }.requireView().findViewById<GenericErrorView>(R.id.errorView)

    /** The Discover tab's search field, once its search view is laid out. */
    private fun discoverSearchField(main: MainActivity): EditText {
        val discover = main.supportFragmentManager.findFragmentByTag("DISCOVER")!!
        main.untilShown { discover.requireView().findViewById<View>(R.id.searchView) != null }
        return discover.requireView().findViewById<View>(R.id.searchView).all(EditText::class.java).first()
    }

    /** The view of the search open on the Discover tab [discover], none while no search is open. */
    private fun discoverSearch(discover: Fragment) = discover.childFragmentManager.findFragmentByTag("search")?.view

    /** The texts of the search open on [discover], empty while none is open. */
    private fun discoverResults(discover: Fragment) = discoverSearch(discover)?.let { texts(it).toString() }.orEmpty()

    /** The names of the items in the Discover feed's rows, those scrolled out of sight too. */
    private fun feedItems(main: MainActivity) = (main.supportFragmentManager.findFragmentByTag("DISCOVER") as DiscoverFragment)
        .discoverAdapter.discoverRows.filterIsInstance<DiscoverBucket>().flatMap { it.items.orEmpty() }.map { it.information.name }

    /** Lays the filters sheet's window out at a phone's size and draws it, as the system does for each frame once it shows. */
    private fun drawSheet(filters: FiltersFragment) {
        val sheet = filters.requireDialog().window!!.decorView
        untilLaidOut(sheet) { true }
        sheet.draw(Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)))
    }

    /** The filter row: the filters button, then the search field, then the chips. */
    private fun filterRow(main: MainActivity) = browse(main).findViewById<RecyclerView>(R.id.filterList)

    /** Opens the filter row's search field, types [text] into it and applies it. */
    private fun search(main: MainActivity, text: String) {
        click(filterRow(main).getChildAt(1))
        filterRow(main).findViewById<EditText>(R.id.searchText).apply { setText(text); onEditorAction(EditorInfo.IME_ACTION_DONE) }
    }

    /** The list comes to show just the nearby items named, and a while on (its later pages answered) shows each once. */
    private fun assertListedOnce(main: MainActivity, list: RecyclerView, vararg names: String) {
        val shown = { texts(list).filter { text -> NEARBY.any { it in text } } }
        main.untilShown { shown().toSet() == names.toSet() }
        var turns = 0
        main.untilShown { ++turns > 10 }
        assertEquals(names.sorted(), shown().sorted())
    }

    /** The location header opens the picker. */
    private fun openPicker(main: MainActivity): Activity {
        click(browse(main).findViewById(R.id.discoverLocationPicker))
        return app.follow(shadowOf(main).nextStartedActivity).also { assertTrue(it is LocationPickerActivity) }
    }

    /** In the picker opened from [main], a search for [place], which the server finds, and a tap on it; [main] gets the picker's answer. */
    private fun choosePlace(main: MainActivity, picker: Activity, place: String) {
        picker.findViewById<EditText>(R.id.searchField).setText(place)
        val results = picker.findViewById<ListView>(R.id.locationList)
        picker.untilShown { results.adapter?.count ?: 0 > 0 }
        assertEquals(place, results.adapter.getItem(0))
        results.performItemClick(results.getChildAt(0), 0, 0)
        picker.untilShown { picker.isFinishing }
        shadowOf(main).receiveResult(Intent(main, LocationPickerActivity::class.java), shadowOf(picker).resultCode, null)
    }

    private fun assertOpensItem(main: Activity, itemId: String) {
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(ItemViewActivity::class.java.name, opened.component!!.className)
        assertEquals(itemId, opened.getStringExtra("item_id"))
    }

    /** A finger put down on [view] (below its middle, off the pins there), moved [dx] pixels sideways, and lifted. */
    private fun drag(view: View, dx: Float) {
        val x = view.width / 2f
        val y = view.height * 3 / 4f
        val now = SystemClock.uptimeMillis()
        for ((action, at) in listOf(MotionEvent.ACTION_DOWN to x, MotionEvent.ACTION_MOVE to x + dx / 2, MotionEvent.ACTION_MOVE to x + dx, MotionEvent.ACTION_UP to x + dx)) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at, y, 0))
        }
    }

    private fun rows(list: ViewGroup) = (0 until list.childCount).map { list.getChildAt(it) }

    private companion object {
        val NEARBY = listOf("Bread bag", "Pastry box", "Fruit and veg bag")
    }
}
