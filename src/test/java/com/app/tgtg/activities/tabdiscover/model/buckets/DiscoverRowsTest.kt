/*
 * Runs plain JVM tests without Robolectric: decodes discover responses with kotlinx.serialization
 * and checks which layout each bucket row or wrapping row uses, then formats prices and distances
 * under two locales.
 */
package com.app.tgtg.activities.tabdiscover.model.buckets

import androidx.databinding.PriceDistanceFormat
import com.app.tgtg.R
import com.app.tgtg.model.remote.discover.response.DiscoverAllBucketsResponse
import com.app.tgtg.model.remote.payment.Price
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Locale

class DiscoverRowsTest {
    /**
     * Keys in the sample JSON that the response models do not declare are skipped rather than
     * failing decoding.
     */
    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun eachDiscoverBucketIsARowWhoseLayoutFollowsItsDisplayType() {
        val response = json.decodeFromString(
            DiscoverAllBucketsResponse.serializer(),
            """{"mobile_buckets":[
                {"display_type":"FAVORITES","filler_type":"Favorites","title":"Your favourites","items":[]},
                {"display_type":"LOGO_ONLY","filler_type":"Stores","title":"Stores"}]}"""
        )
        // The decoded buckets are themselves rows, so each row's layout follows its display_type:
        // FAVORITES gives discover_bucket_view, LOGO_ONLY gives discover_supermarket_bucket_view.
        val rows: List<BucketRow> = response.discoverBuckets
        assertEquals("Your favourites", rows[0].title)
        assertEquals(R.layout.discover_bucket_view, rows[0].layoutFile)
        assertEquals(R.layout.discover_supermarket_bucket_view, rows[1].layoutFile)
    }

    @Test
    fun wrappedRowsKeepTheirBucketAndLayout() {
        val response = json.decodeFromString(
            DiscoverAllBucketsResponse.serializer(),
            """{"mobile_buckets":[{"display_type":"RATE_ORDER","title":"How was your order?"}]}"""
        )
        // Wrapped in RatingRow, the RATE_ORDER bucket is still a DiscoverRowBucket and takes the
        // rating layout.
        val rating: BucketRow = RatingRow(response.discoverBuckets[0])
        assertTrue(rating is DiscoverRowBucket)
        assertEquals(R.layout.discover_rating, rating.layoutFile)
        assertEquals(R.layout.discover_carousel, CarouselRow(arrayListOf(rating)).layoutFile)
    }

    @Test
    fun pricesAndDistancesAreFormattedForTheLocale() {
        // The default locale is restored in finally, so later tests in the same JVM keep it even
        // when an assertion fails.
        val saved = Locale.getDefault()
        try {
            Locale.setDefault(Locale.US)
            assertEquals("€3.99", PriceDistanceFormat.formatPrice(Price("EUR", 399, 2), 1))
            // 1234 metres is about 0.77 miles, shown as 0.8 mi in the US; under Germany the same
            // distance is 1.234 km, shown as 1,2 km with a decimal comma.
            assertEquals("0.8 mi", PriceDistanceFormat.formatDistance(1234.0))
            Locale.setDefault(Locale.GERMANY)
            assertEquals("1,2 km", PriceDistanceFormat.formatDistance(1234.0))
        } finally {
            Locale.setDefault(saved)
        }
    }
}
