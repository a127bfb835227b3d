package app.discover3

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.discover2.GenericBucketView
import app.discover2.NearbyItemView
import app.favorites.FavoritesFragment
import app.auth3.ActivityLauncher
import app.main.MainNavigator
import app.prefs.PrefsStore
import app.ui.FeedbackBottomSheet
import com.app.tgtg.R
import com.app.tgtg.TestMainApplication
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.tabdiscover.browsebuckets.BrowseBucketActivity
import com.app.tgtg.activities.tabdiscover.model.buckets.ItemRow
import com.app.tgtg.customview.FavoriteIconView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import prefs.LocationPrefs
import java.time.Duration

/** Jobs 9, 10, 17 and 41: the discover feed, all items of a bucket, favourites, the feedback a first favourite asks for. */
@RunWith(RobolectricTestRunner::class)
class DiscoverJobsTest {
    private val app = RuntimeEnvironment.getApplication() as TestMainApplication

    @Test
    fun theFeedShowsItsBucketsWithTheirCards() {
        val main = startInAmsterdam("feed@example.com")
        val nearby = waitFor { main.nearby() }
        val texts = waitFor { nearby.texts().takeIf { "Corner Bakery" in it } }
        assertTrue(texts, "Bread bag" in texts || "Corner Bakery - Centrum" in texts || "Corner Bakery" in texts)
        assertTrue(main.window.decorView.texts(), "Something went wrong" !in main.window.decorView.texts())
    }

    @Test
    fun aBucketsButtonShowsAllItsItems() {
        val main = startInAmsterdam("bucket@example.com")
        click(waitFor { main.nearby() }.binding.browseButton)
        val browse = app.follow(shadowOf(main).nextStartedActivity) as BrowseBucketActivity
        val texts = waitFor { browse.window.decorView.texts().takeIf { "Green Grocer" in it } }
        assertTrue(texts, "Corner Bakery" in texts)
    }

    @Test
    fun aFavouriteShowsOnTheFavouritesTabUntilUnfavoured() {
        val main = startInAmsterdam("fav@example.com")
        val user = app.server.state.userByEmail("fav@example.com")!!
        val card = waitFor { main.nearby()?.binding?.itemList?.getChildAt(0) as? NearbyItemView }
        val item = (card.discoverRow as ItemRow).item
        click(card.binding.favoriteIcon)
        waitFor { user.favourites.takeIf { item.information.itemId in it } }

        click(main.findViewById<View>(R.id.item_favorites)!!)
        val favourites = waitFor { main.supportFragmentManager.findFragmentByTag("FAVORITES") as? FavoritesFragment }
        val list = favourites.binding!!.favoritesRv
        waitFor { list.texts().takeIf { item.store.storeNameAndBranch!! in it } }
        click(list.all(FavoriteIconView::class.java).first())
        waitFor { user.favourites.takeIf { it.isEmpty() } }
        waitFor { favourites.binding!!.emptyState.root.takeIf { it.visibility == View.VISIBLE } }
    }

    @Test
    fun aFirstFavouriteAsksForFeedbackWhichReachesTheServer() {
        val main = startInAmsterdam("feedback@example.com")
        click(waitFor { main.nearby()?.binding?.itemList?.getChildAt(0) as? NearbyItemView }.binding.favoriteIcon)
        val sheet = waitFor { ShadowDialog.getLatestDialog() as? FeedbackBottomSheet }
        click(sheet.binding.positiveButton.binding.container)
        sheet.binding.commentInput.setText("Found a bag in a minute")
        click(sheet.binding.confirmButton)
        val sent = waitFor { synchronized(app.server.state) { app.server.state.feedback.singleOrNull()?.toString() } }
        assertTrue(sent, "\"DOWNLOAD\"" in sent && "Found a bag in a minute" in sent)
    }

    /** A returning user who chose Amsterdam Centrum as the place to search around. */
    private fun startInAmsterdam(email: String): MainActivity {
        app.logIn(email)
        PrefsStore.userSettings.edit().putBoolean("isTrackingSettingsSaved", true).apply()
        // A new process: the tab last shown is not remembered.
        MainNavigator.initialTab = ActivityLauncher.Destination.DISCOVER
        LocationPrefs.saveLocation(LocationPrefs.SELECTED_LOCATION, 52.3728, 4.8936, "Amsterdam Centrum")
        return (app.start() as MainActivity)
    }

    private fun MainActivity.nearby(): GenericBucketView? =
        window.decorView.all(GenericBucketView::class.java).firstOrNull { it.binding.titleText.text == "Nearby" }

    private fun click(view: View) {
        // The app's click listeners drop a click that comes within a second of the last.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
    }

    private fun <T> waitFor(found: () -> T?): T {
        repeat(250) {
            ShadowLooper.idleMainLooper()
            found()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("not shown in time")
    }

    private fun <T : View> View.all(type: Class<T>): List<T> {
        val out = ArrayList<T>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (type.isInstance(v)) out.add(type.cast(v))
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(this)
        return out
    }

    private fun View.texts(): String = all(TextView::class.java).joinToString(" | ") { it.text }
}
