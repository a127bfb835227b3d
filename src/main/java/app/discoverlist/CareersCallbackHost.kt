package app.discoverlist

import com.app.tgtg.activities.tabdiscover.model.buckets.BucketRow

/** Told when the user closes the careers card, with the row to take away. */
fun interface CareersCallbackHost {
    fun invoke(row: BucketRow)
}
