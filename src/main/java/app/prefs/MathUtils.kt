package app.prefs

import com.app.tgtg.model.remote.discover.response.DiscoverBucket

/** The bucket the discover screen hands to BrowseBucketActivity, with its display type. */
object MathUtils {
    var displayType: String? = null
    var bucket: DiscoverBucket? = null
}
