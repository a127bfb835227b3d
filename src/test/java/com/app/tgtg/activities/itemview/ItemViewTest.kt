package com.app.tgtg.activities.itemview

import android.text.format.DateFormat
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.discover2.NearbyItemView
import com.app.tgtg.TestMainApplication
import com.app.tgtg.activities.itemview.modules.ItemInfoModuleView
import com.app.tgtg.all
import com.app.tgtg.click
import com.app.tgtg.goOnline
import com.app.tgtg.nearby
import com.app.tgtg.startInAmsterdam
import com.app.tgtg.untilShown
import com.app.tgtg.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Instant
import java.util.Date
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ItemViewTest {

    /** An item opened from the Discover feed shows the day and the clock times of its pickup window. */
    @Test
    fun theItemScreenShowsThePickupDayAndTimes() {
        val app = RuntimeEnvironment.getApplication() as TestMainApplication
        app.goOnline()
        val main = app.startInAmsterdam("pickup@example.com")
        click(waitFor(250) { main.nearby()?.binding?.itemList?.getChildAt(0) as? NearbyItemView }.binding.card)
        val screen = app.follow(shadowOf(main).nextStartedActivity) as ItemViewActivity
        screen.untilShown { screen.viewModel.item.value != null }

        // Today's or tomorrow's window, whichever the server gave at this hour.
        val window = screen.viewModel.item.value!!.pickupInterval
        val (start, end) = listOf(window.intervalStart, window.intervalEnd).map { Date.from(Instant.parse(it)) }
        val clock = DateFormat.getTimeFormat(screen)
        val shown = screen.window.decorView.all(ItemInfoModuleView::class.java).single().pickupText.text.toString()
        for (part in listOf(DateFormat.getMediumDateFormat(screen).format(start), clock.format(start), clock.format(end))) {
            assertTrue(shown, part in shown)
        }
    }

    /** The add-to-favourites tooltip, once it has faded out, leaves the layout. */
    @Test
    fun theFadedFavouritesTooltipLeavesTheLayout() {
        val tip = ConstraintLayout(RuntimeEnvironment.getApplication())
        androidx.activity.g(6, tip).run()
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS) // shown for 3 s, then a 400 ms fade
        assertEquals(View.GONE, tip.visibility)
    }
}
