package app.discover2

import android.content.Context
import android.widget.LinearLayout
import com.app.tgtg.activities.tabdiscover.model.buckets.BucketRow

/**
 * Base for every row view the adapter creates. The adapter passes whatever row sits at the
 * position, so each implementation checks the row type itself.
 */
abstract class DiscoverRowView(context: Context?): LinearLayout(context) {
    /**
     * Method for setting all [BucketRow] related information to the view
     * @param discoverRow the row to show
     */
    abstract fun setDiscoverRow(discoverRow: BucketRow)
}
