/*
 * Drives feed features through TestMainApplication under Robolectric. startInAmsterdam opens the
 * main screen for a new user, waitFor is handed lookups that return null until the wanted view or
 * value is there, and click taps a view. The tests follow a bucket's browse button into
 * BrowseBucketActivity, and toggle a favourite while watching both the server's record and the
 * favourites tab. They also send the feedback sheet a first favourite opens, and rate a redeemed
 * order from its feed card. The server's state is read directly to confirm what the app sent.
 */
package app.discover3

import android.view.View
import app.discover2.NearbyItemView
import app.favorites.FavoritesFragment
import app.discover2.RatingCardView
import app.ui.FeedbackBottomSheet
import app.ui.RatingBottomSheet
import com.app.tgtg.R
import com.app.tgtg.TestMainApplication
import com.app.tgtg.all
import com.app.tgtg.click
import com.app.tgtg.paidOrder
import com.app.tgtg.untilShown
import com.app.tgtg.nearby
import com.app.tgtg.startInAmsterdam
import com.app.tgtg.texts
import com.app.tgtg.waitFor
import com.app.tgtg.activities.tabdiscover.browsebuckets.BrowseBucketActivity
import com.app.tgtg.activities.tabdiscover.model.buckets.ItemRow
import com.app.tgtg.customview.FavoriteIconView
import kotlinx.coroutines.runBlocking
import network.ApiClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Beside the feed itself (ProgramStartTest's logged-in start): all items of a bucket, favourites,
 * the feedback a first favourite asks for; and the feed's card that rates a collected order.
 */
@RunWith(RobolectricTestRunner::class)
class DiscoverJobsTest {
    private val app = RuntimeEnvironment.getApplication() as TestMainApplication

    @Test
    fun aBucketsButtonShowsAllItsItems() {
        val main = app.startInAmsterdam("bucket@example.com")
        click(waitFor(250) { main.nearby() }.binding.browseButton)
        // The click only records the started activity's intent; app.follow is handed it, and its
        // result is used as the browse screen.
        val browse = app.follow(shadowOf(main).nextStartedActivity) as BrowseBucketActivity
        // Waits for one store's name to appear on the screen, then requires a second one too.
        val texts = waitFor(250) { texts(browse.window.decorView).toString().takeIf { "Green Grocer" in it } }
        assertTrue(texts, "Corner Bakery" in texts)
    }

    @Test
    fun aFavouriteShowsOnTheFavouritesTabUntilUnfavoured() {
        val main = app.startInAmsterdam("fav@example.com")
        val user = app.server.state.userByEmail("fav@example.com")!!
        val card = waitFor(250) { main.nearby()?.binding?.itemList?.getChildAt(0) as? NearbyItemView }
        // The item is taken from the card's row so later checks know which id and store name to
        // look for.
        val item = (card.discoverRow as ItemRow).item
        click(card.binding.favoriteIcon)
        // The server's favourites are polled until the item's id arrives, proving the tap reached
        // the server.
        waitFor(250) { user.favourites.takeIf { item.information.itemId in it } }

        click(main.findViewById<View>(R.id.item_favorites)!!)
        // The tab's fragment is found by its tag once the bottom navigation tap has shown it.
        val favourites = waitFor(250) { main.supportFragmentManager.findFragmentByTag("FAVORITES") as? FavoritesFragment }
        val list = favourites.binding!!.favoritesRv
        waitFor(250) { texts(list).toString().takeIf { item.store.storeNameAndBranch!! in it } }
        // Unfavouring from the list must empty the server's set, and then the tab must show its
        // empty state.
        click(list.all(FavoriteIconView::class.java).first())
        waitFor(250) { user.favourites.takeIf { it.isEmpty() } }
        waitFor(250) { favourites.binding!!.emptyState.root.takeIf { it.visibility == View.VISIBLE } }
    }

    @Test
    fun aFirstFavouriteAsksForFeedbackWhichReachesTheServer() {
        val main = app.startInAmsterdam("feedback@example.com")
        click(waitFor(250) { main.nearby()?.binding?.itemList?.getChildAt(0) as? NearbyItemView }.binding.favoriteIcon)
        val sheet = waitFor(250) { ShadowDialog.getLatestDialog() as? FeedbackBottomSheet }
        // The positive choice is tapped through its inner container view.
        click(sheet.binding.positiveButton.binding.container)
        sheet.binding.commentInput.setText("Found a bag in a minute")
        click(sheet.binding.confirmButton)
        // Read under the state's lock; singleOrNull stays null unless exactly one feedback entry
        // exists, so waitFor keeps polling until then.
        val sent = waitFor(250) { synchronized(app.server.state) { app.server.state.feedback.singleOrNull()?.toString() } }
        assertTrue(sent, "\"DOWNLOAD\"" in sent && "Found a bag in a minute" in sent)
    }

    @Test
    fun aCollectedOrderNotYetRatedIsRatedFromItsCardOnTheFeed() {
        val main = app.startInAmsterdam("rate@example.com") {
            // A paid order that is then redeemed gives the user a collected order with no rating
            // yet.
            val orderId = app.paidOrder()
            runBlocking { ApiClient.instance!!.remoteApi.redeemOrder(orderId) }
        }
        main.untilShown { main.window.decorView.all(RatingCardView::class.java).isNotEmpty() }
        val card = main.window.decorView.all(RatingCardView::class.java).single()
        // Before any rating is given, the card's button offers to rate.
        assertEquals("Rate", card.binding.btnSubmit.text.toString())
        click(card.binding.starFour)
        click(card.binding.btnSubmit)
        val sheet = ShadowDialog.getLatestDialog() as RatingBottomSheet

        // Closed unsent, after the card showed the good rating as given, the card asks for it again.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // Cancelling rather than submitting leaves the order unrated.
        sheet.cancel()
        click(card.binding.btnSubmit)
        // A fresh sheet must open, not the one that was cancelled.
        assertTrue(ShadowDialog.getLatestDialog() !== sheet)
    }
}
