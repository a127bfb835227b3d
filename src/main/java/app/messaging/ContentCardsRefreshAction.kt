package app.messaging

import android.content.Context
import core.SdkClient
import logging.Logger

/**
 * Each execute looks up the client from the application context supplied at construction.
 */
class ContentCardsRefreshAction(private val applicationContext: Context) : ContentCardsAction {
    /**
     * Requests a Content Cards refresh once the server config reports that Content Cards are enabled.
     */
    override fun execute() {
        Logger.log(this) {
            "Content Cards enabled in server config. Requesting Content Cards refresh."
        }

        SdkClient.getInstance(applicationContext).requestContentCardsRefresh(false)
    }
}
