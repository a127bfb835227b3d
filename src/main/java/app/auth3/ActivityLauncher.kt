package app.auth3

import android.app.Activity
import android.content.Intent
import app.model.SearchFilter
import com.app.tgtg.activities.main.MainActivity

/**
 * Opens the main screen on a tab ([destination]) and hands it an [action] to run there, with the
 * extras that go with them. Unset fields leave the main screen's defaults.
 */
class ActivityLauncher(
    val activity: Activity,
    destination: Destination? = null,
    var action: Action? = null,
    var filter: SearchFilter? = null,
    var emailConfirmationCode: String? = null,
    private var fromWidget: Boolean = false,
) {
    @set:JvmName("assignDestination")
    var destination: Destination? = destination

    /** Starts the main screen as the only activity of a new task. */
    var clearBackStack = false

    /** Brings a running main screen to the front and hands it this launch. */
    var forceShow = false

    /** Finishes the calling activity once the main screen is started. */
    var finishAfterLaunch = false

    var receiptId: String? = null
    var enterAnimation = 0
    var exitAnimation = 0

    enum class Destination { DISCOVER, BROWSE, MAP, LIST, FAVORITES, MANUFACTURER, MORE, MY_STORE }

    enum class Action { SHOW_SPLASH, FORCE_SHOW_DISCOVER, MNU_PURCHASE_COMPLETE }

    fun setDestination(destination: Destination?) {
        this.destination = destination
    }

    fun setFromWidget(fromWidget: Boolean) {
        this.fromWidget = fromWidget
    }

    fun launch() {
        val intent = Intent(activity, MainActivity::class.java)
        destination?.let { intent.putExtra(EXTRA_DESTINATION, it) }
        action?.let { intent.putExtra(EXTRA_ACTION, it) }
        filter?.let { intent.putExtra(EXTRA_FILTER, it) }
        emailConfirmationCode?.let { intent.putExtra(EXTRA_EMAIL_CONFIRMATION, it) }
        receiptId?.let { intent.putExtra(EXTRA_RECEIPT_ID, it) }
        intent.putExtra(EXTRA_FROM_WIDGET, fromWidget)
        if (clearBackStack) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        } else if (forceShow) {
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        activity.startActivity(intent)
        if (enterAnimation != 0 || exitAnimation != 0) {
            activity.overridePendingTransition(enterAnimation, exitAnimation)
        }
        if (finishAfterLaunch) {
            activity.finish()
        }
    }

    companion object {
        const val EXTRA_DESTINATION = "DESTINATION"
        const val EXTRA_ACTION = "ACTION"
        const val EXTRA_FILTER = "FILTER"
        const val EXTRA_EMAIL_CONFIRMATION = "EMAIL_CONFIRMATION_CODE"
        const val EXTRA_RECEIPT_ID = "receiptId"
        const val EXTRA_FROM_WIDGET = "FROM_WIDGET"
    }
}
