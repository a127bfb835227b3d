/*
 * Fixes, for each discover bucket kind, the SupportedBucket that pairs a name string with the row
 * kinds that bucket accepts. Each list is copied from a fixed array into a new ArrayList, so no
 * two constants share a list object.
 */
package com.app.tgtg.activities.tabdiscover.model.buckets

import com.app.tgtg.model.remote.discover.request.SupportedBucket

/**
 * For all four constants, the name string given to SupportedBucket matches the constant's own
 * name.
 */
enum class BucketKind(val bucket: SupportedBucket) {

    ACTION(
        SupportedBucket(
            "ACTION", ArrayList(
                arrayOf(
                    RowKind.CAROUSEL,
                    RowKind.DONATION,
                    RowKind.HOW_IT_WORKS,
                    RowKind.JOB_APPLICATION,
                    RowKind.RATE_ORDER,
                    RowKind.USER_REFERRAL
                ).toList()
            )
        )
    ),
    HEADER(
        SupportedBucket(
            "HEADER", ArrayList(
                arrayOf(
                    RowKind.SOLD_OUT,
                    RowKind.ALMOST_SOLD_OUT,
                    RowKind.NOTHING_NEARBY,
                    RowKind.NOT_LIVE_HERE
                ).toList()
            )
        )
    ),
    ITEM(
        SupportedBucket(
            "ITEM",
            ArrayList(
                arrayOf(
                    RowKind.CATEGORY,
                    RowKind.CLASSIC,
                    RowKind.FAVORITES,
                    RowKind.RECOMMENDATIONS,
                    RowKind.CHARITY,
                    RowKind.VERTICAL
                ).toList()
            )
        )
    ),
    /**
     * STORE accepts only LOGO_ONLY; it is the only bucket with a single row kind.
     */
    STORE(SupportedBucket("STORE", ArrayList(arrayOf(RowKind.LOGO_ONLY).toList())));

    companion object {

    }
}
