// Stands in for the Facebook SDK's ViewIndexer under its short name: c is the indexing timer, d the last
// sent digest, e the log tag; c() schedules indexing through the served facebook-core ViewIndexer.
package td

import android.app.Activity
import com.facebook.appevents.codeless.ViewIndexer
import java.util.Timer

class f_2(activity: Activity) {
    private val indexer = ViewIndexer(activity)

    @JvmField
    var c: Timer? = null

    @JvmField
    var d: String? = null

    fun c() = indexer.schedule()

    companion object {
        @JvmField
        val e: String = "ViewIndexer"
    }
}
