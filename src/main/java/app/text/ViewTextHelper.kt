package app.text

import android.app.Activity
import app.navigation.Navigator

object ViewTextHelper {
    /** Opens [url] in the in-app web view, titled [titleRes]; a blank url opens nothing. */
    @JvmStatic
    fun openWebPage(activity: Activity, tag: String, url: String?, titleRes: Int, isManufacturer: Boolean) =
        Navigator.openWebView(activity, tag, url, titleRes, isManufacturer)
}
