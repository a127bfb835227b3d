/*
 * Builds a full-screen WebView in code, tied to the hosting activity, and loads the store URL from
 * the user settings once the view exists.
 */
package app.mystore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.settings.UserDataManager
import com.app.tgtg.customview.WebView

/** The "My store" tab of a store user: the store's own pages, from the user settings' store URL. */
class MyStoreFragment : Fragment() {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * No layout file is inflated; a new WebView is made each time the fragment's view is created.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(requireContext(), null).apply {
            // requireActivity throws if the fragment is not attached to an activity.
            activity = requireActivity()
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val url = UserDataManager.instance.userSettings.myStoreUrl
        // A null or blank URL leaves the page empty, with no error shown.
        if (!url.isNullOrBlank()) (view as WebView).loadUrl(url)
    }
}
