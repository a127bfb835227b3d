// Stands in for androidx.activity's FullyDrawnReporter under its short name: a(reporter) is its posted
// report task, which reports "fully drawn" once when no reporter is still holding it back.
package androidx.activity

class h_2(private val onReportFullyDrawn: () -> Unit) {
    private val lock = Any()
    private var reporterCount = 0
    private var reportPosted = false
    private var reportedFullyDrawn = false

    val isFullyDrawnReported: Boolean get() = synchronized(lock) { reportedFullyDrawn }

    fun addReporter() = synchronized(lock) { if (!reportedFullyDrawn) reporterCount++ }

    /** Drops one reporter; returns whether the report task should now be posted. */
    fun removeReporter(): Boolean = synchronized(lock) {
        if (!reportedFullyDrawn && reporterCount > 0) reporterCount--
        val post = !reportPosted && reporterCount == 0 && !reportedFullyDrawn
        if (post) reportPosted = true
        post
    }

    companion object {
        @JvmStatic
        fun a(reporter: h_2) {
            synchronized(reporter.lock) {
                reporter.reportPosted = false
                if (reporter.reporterCount == 0 && !reporter.reportedFullyDrawn) {
                    reporter.onReportFullyDrawn()
                    reporter.reportedFullyDrawn = true
                }
            }
        }
    }
}
