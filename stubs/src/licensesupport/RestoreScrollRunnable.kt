// Stands in for play-services-oss-licenses' scroll restore (not served): once the licence text is
// laid out, scrolls back to the line holding the saved text offset.
package licensesupport

import com.google.android.gms.oss.licenses.OssLicensesActivity

class RestoreScrollRunnable(private val activity: OssLicensesActivity) : Runnable {
    override fun run() {
        val layout = activity.o.layout ?: return
        activity.n.scrollTo(0, layout.getLineTop(layout.getLineForOffset(activity.p)))
    }
}
