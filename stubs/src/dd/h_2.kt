// Stands in for a minified view helper whose static a(view, helper, parent) editdata.DispatchRunnable
// calls (kind 1). Nothing in the app builds one, so a() has nothing to do here.
package dd

import android.view.View
import android.view.ViewParent

open class h_2 {
    companion object {
        @JvmStatic
        fun a(view: View, helper: h_2, parent: ViewParent) {
        }
    }
}
