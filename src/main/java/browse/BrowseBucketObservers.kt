package browse

import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R
import com.app.tgtg.activities.tabdiscover.browsebuckets.BrowseBucketActivity
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import logging.Logger

/** The bucket from discover/v1/bucket: its rows are shown. */
class BucketObserver(private val activity: BrowseBucketActivity) : (DiscoverBucket?) -> Unit {
    override fun invoke(bucket: DiscoverBucket?) {
        if (bucket == null) return
        activity.bucket = bucket
        activity.setupRecyclerView()
    }
}

/** A bucket without items shows only its title and description rows. */
object EmptyStateObserver : (Boolean?) -> Unit {
    override fun invoke(empty: Boolean?) {
        if (empty == true) Logger.log("BrowseBucket", "the bucket has no items")
    }
}

class LoadingObserver(private val activity: BrowseBucketActivity) : (Boolean?) -> Unit {
    override fun invoke(loading: Boolean?) {
        activity.binding.loadingView.visibility = if (loading == true) View.VISIBLE else View.GONE
    }
}

/** The bucket could not be loaded: the user is told and the screen stays empty. */
class ErrorObserver(private val activity: BrowseBucketActivity) : (Boolean?) -> Unit {
    override fun invoke(error: Boolean?) {
        if (error == true) {
            activity.binding.loadingView.visibility = View.GONE
            Toast.makeText(activity, R.string.generic_error_servers_are_busy, Toast.LENGTH_SHORT).show()
        }
    }
}

/** Items scrolled into view are counted as seen. */
class BucketScrollListener(private val activity: BrowseBucketActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy != 0) activity.logImpressions()
    }
}
