// Stands in for Braze's SDK entry point (com.braze.Braze; Braze is not in this build): one client per
// application, asked to refresh the content cards.
package core

import android.content.Context

class SdkClient private constructor(val context: Context) {
    /** Whether a refresh was asked for, and whether only from the cache. */
    var contentCardsRefreshRequested = false
        private set
    var fromCache = false
        private set

    fun requestContentCardsRefresh(fromCache: Boolean) {
        contentCardsRefreshRequested = true
        this.fromCache = fromCache
    }

    companion object {
        @Volatile
        private var instance: SdkClient? = null

        @JvmStatic
        fun getInstance(context: Context): SdkClient =
            instance ?: synchronized(this) { instance ?: SdkClient(context.applicationContext).also { instance = it } }
    }
}
