package com.app.tgtg.activities.tabdiscover.model.buckets

import kotlinx.serialization.Serializable

/**
 * The row kinds the app can show, as it tells the server in SupportedBucket.display_types.
 */
@Serializable
enum class SupportedBucketsDisplayTypes {
    CAROUSEL,
    DONATION,
    HOW_IT_WORKS,
    JOB_APPLICATION,
    RATE_ORDER,
    USER_REFERRAL,
    SOLD_OUT,
    ALMOST_SOLD_OUT,
    NOTHING_NEARBY,
    NOT_LIVE_HERE,
    CATEGORY,
    CLASSIC,
    FAVORITES,
    RECOMMENDATIONS,
    CHARITY,
    VERTICAL,
    LOGO_ONLY
}
