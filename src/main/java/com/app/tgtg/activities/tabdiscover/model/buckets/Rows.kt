package com.app.tgtg.activities.tabdiscover.model.buckets

import com.app.tgtg.R
import com.app.tgtg.model.remote.discover.response.DiscoverBucket

/** The display types, as BucketKind lists them. */
typealias RowKind = SupportedBucketsDisplayTypes

/** A recommended item shown as a full-width card. */
typealias NearbyItem = ItemRow

/** SOLD_OUT (highlighted) or ALMOST_SOLD_OUT header. */
class AlmostSoldOutBucket(val bucket: DiscoverBucket, val highlighted: Boolean) : BucketRow() {
    override fun getLayoutFile(): Int = R.layout.discover_almost_sold_out_view
}

class NotLiveHereBucket(val bucket: DiscoverBucket) : BucketRow() {
    override fun getLayoutFile(): Int = R.layout.discover_not_live_here_view
}

class NothingWithinDistanceBucket(val bucket: DiscoverBucket) : BucketRow() {
    override fun getLayoutFile(): Int = R.layout.discover_nothing_within_distance_view
}

/** JOB_APPLICATION. */
class CareersRow(val bucket: DiscoverBucket) : BucketRow() {
    override fun getLayoutFile(): Int = R.layout.discover_careers
}

/** USER_REFERRAL. */
class DiscoverBucketRow(val bucket: DiscoverBucket) : BucketRow() {
    override fun getLayoutFile(): Int = R.layout.discover_user_referral
}

/** RATE_ORDER: the bucket carries the order to rate. */
open class DiscoverRowBucket(val bucket: DiscoverBucket) : BucketRow() {
    override fun getLayoutFile(): Int = R.layout.discover_rating
}

typealias RatingRow = DiscoverRowBucket

/** DONATION; compact inside a carousel. */
class DonationRow(val bucket: DiscoverBucket, val compact: Boolean = false) : BucketRow() {
    override fun getLayoutFile(): Int = R.layout.discover_donation_view
}

/** HOW_IT_WORKS; compact inside a carousel. */
class HowDoesItWorkRow(val bucket: DiscoverBucket, val compact: Boolean = false, val showClose: Boolean = true) : BucketRow() {
    override fun getLayoutFile(): Int = R.layout.discover_how_does_it_work
}

/** The chosen location, on top of the list. */
class LocationRow : BucketRow() {
    override fun getLayoutFile(): Int = R.layout.discover_location_card
}

/** The search field with the filter button. */
class SearchAndFilterBucket : BucketRow() {
    override fun getLayoutFile(): Int = R.layout.search_and_filter_card
}
