/*
 * Checks the texts and colours that an item's card takes from its stock and pickup time. Items are
 * decoded from JSON with a pickup window from now to an hour later, so only the number left
 * changes between cases. The pickup-day checks use ISO instants around now.
 */
package app.util

import app.auth3.NetworkUtils
import app.auth3.PickupTimeUtils
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.item.response.ItemState
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.Instant
import java.time.temporal.ChronoUnit

@RunWith(RobolectricTestRunner::class)
class ItemLabelsTest {
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Unknown keys are ignored, so the JSON needs only the fields these checks read.
     */
    private fun item(left: Int): Item = Json { ignoreUnknownKeys = true }.decodeFromString(
        Item.serializer(),
        """{"item":{"name":"Bread bag","item_id":"7"},"items_available":$left,
            "pickup_interval":{"start":"${Instant.now()}","end":"${Instant.now().plus(1, ChronoUnit.HOURS)}"}}"""
    )

    @Test
    fun cardLabelsFollowTheStock() {
        // Two left counts as FEW_LEFT, shown as "2 left" in primary_30.
        val few = item(2)
        assertEquals(ItemState.FEW_LEFT, few.itemState)
        assertEquals("Bread bag", NetworkUtils.getPrimaryLabel(context, few))
        assertEquals("2 left", NetworkUtils.getStockText(context, few, false))
        assertEquals(R.color.primary_30, NetworkUtils.getLabelColor(few, false))
        // Zero left reads "Sold out" in neutral_60, and the item is not available.
        val soldOut = item(0)
        assertEquals("Sold out", context.getDefaultText(soldOut, false))
        assertEquals(R.color.neutral_60, getDefaultTextColor(soldOut, false))
        assertFalse(soldOut.isAvailable())
    }

    @Test
    fun aPickupLaterThanTodayIsNotClosed() {
        val now = Instant.now()
        // Now and three days ago both count as past or today, so the store is closed. Three days
        // ahead is not closed, and neither is a null time.
        assertTrue(now.toString().isStoreClosed())
        assertTrue(PickupTimeUtils.isPastOrToday(now.minus(3, ChronoUnit.DAYS).toString()))
        assertFalse(now.plus(3, ChronoUnit.DAYS).toString().isStoreClosed())
        assertFalse(null.isStoreClosed())
    }
}
