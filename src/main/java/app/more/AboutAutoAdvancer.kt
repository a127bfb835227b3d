package app.more

import app.impact.MoreStuffFragment

/**
 * Runs one delayed step of a screen; kind 4 ends the More tab's business-mode switch by hiding
 * its loading popup.
 */
class AboutAutoAdvancer(private val kind: Int, private val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            4 -> {
                val fragment = target as MoreStuffFragment
                fragment.loadingPopup?.hide()
            }
        }
    }
}
