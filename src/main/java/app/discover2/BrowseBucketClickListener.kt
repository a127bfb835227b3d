/*
 * Click handler for a store bucket row that opens the bucket browsing screen with a right-to-left
 * slide. It puts the row's bucket and its display type into static fields of MathUtils, and passes
 * only the display type and title as intent extras.
 */
package app.discover2

import android.app.Activity
import android.content.Intent
import android.view.View
import app.prefs.MathUtils
import com.app.tgtg.R
import com.app.tgtg.activities.tabdiscover.browsebuckets.BrowseBucketActivity
import dagger.hilt.android.internal.managers.FragmentComponentManager

class BrowseBucketClickListener(private val supermarketView: StoreInfoBinder) : (View) -> Unit {
    override fun invoke(view: View) {
        supermarketView.bucket.let {
            MathUtils.displayType = it.displayType
            MathUtils.bucket = it
            val intent = Intent(supermarketView.context, BrowseBucketActivity::class.java)
            intent.putExtra("DISPLAY_TYPE", it.displayType)
            intent.putExtra("TITLE", it.bucketTitle)
            // findActivity resolves the view's context to its hosting activity, which
            // overridePendingTransition needs.
            val activity = FragmentComponentManager.findActivity(supermarketView.context) as Activity
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
        }
    }
}
