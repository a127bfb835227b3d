/*
 * Builds the discover tab's views in code rather than from XML. inflate stacks five children in
 * one FrameLayout: the bucket list, a top banner, the search container, a centred spinner and the
 * error view. The banner, search container, spinner and error view all start GONE. The private
 * constructor means inflate is the only way to create an instance.
 */
package app.discover3

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R
import com.app.tgtg.customview.GenericErrorView

/**
 * The views of the discover tab: the list of rows, the verify-e-mail banner above it, the search
 * results container, the loading spinner and the error view.
 */
class DiscoverFragmentBinding private constructor(
    val root: FrameLayout,
    val bucketListRecyclerView: RecyclerView,
    val verifyEmailBanner: TextView,
    val searchContainer: FrameLayout,
    val loadingView: View,
    val errorView: GenericErrorView
) {
    /** The list under its other name. */
    val recyclerView: RecyclerView
        get() = bucketListRecyclerView

    companion object {
        fun inflate(inflater: LayoutInflater): DiscoverFragmentBinding {
            val context = inflater.context
            val match = ViewGroup.LayoutParams.MATCH_PARENT
            val wrap = ViewGroup.LayoutParams.WRAP_CONTENT
            val root = FrameLayout(context)
            root.layoutParams = ViewGroup.LayoutParams(match, match)

            val list = RecyclerView(context)
            // Given a generated id so the list's state can be saved and restored.
            list.id = View.generateViewId()
            list.layoutManager = LinearLayoutManager(context)
            // With clipToPadding off, rows scroll through the top padding that DiscoverFragment
            // animates in under the banner.
            list.clipToPadding = false
            root.addView(list, FrameLayout.LayoutParams(match, match))

            val banner = TextView(context)
            banner.setText(R.string.profile_verify_email_popup_title)
            // 16 dp converted to pixels. For example, at density 2.0 this is 32 px on every side.
            val pad = (16 * context.resources.displayMetrics.density).toInt()
            banner.setPadding(pad, pad, pad, pad)
            banner.visibility = View.GONE
            // Children added later are drawn above earlier ones. The banner covers the top of the
            // list, and the search container and error view cover everything added before them.
            root.addView(banner, FrameLayout.LayoutParams(match, wrap, Gravity.TOP))

            val search = FrameLayout(context)
            // DiscoverFragment adds its SearchFragment into this container by id, so the container
            // needs one.
            search.id = View.generateViewId()
            search.visibility = View.GONE
            root.addView(search, FrameLayout.LayoutParams(match, match))

            val loading = ProgressBar(context)
            loading.visibility = View.GONE
            root.addView(loading, FrameLayout.LayoutParams(wrap, wrap, Gravity.CENTER))

            val error = GenericErrorView(context, null)
            error.orientation = LinearLayout.VERTICAL
            error.visibility = View.GONE
            root.addView(error, FrameLayout.LayoutParams(match, match))

            return DiscoverFragmentBinding(root, list, banner, search, loading, error)
        }
    }
}
