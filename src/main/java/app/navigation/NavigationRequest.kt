package app.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * A screen a view model asks its activity to open: the class and the extras, whether the new
 * screen replaces the task's screens ([clearTask]) or those above it ([clearTop]), and whether the
 * asking activity ([finishCurrent]) or its whole task ([finishAffinity]) closes after.
 */
open class NavigationRequest(
    val cls: Class<*>,
    val extras: Bundle? = null,
    val clearTask: Boolean = false,
    val clearTop: Boolean = false,
    val finishCurrent: Boolean = false,
    val finishAffinity: Boolean = false,
    /** Whether the asking screen wants the new screen's result back. */
    val forResult: Boolean = false,
) {
    open fun createIntent(context: Context): Intent {
        val intent = Intent(context, cls)
        extras?.let { intent.putExtras(it) }
        if (clearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        return intent
    }
}

/** A request that is opened with its intent, as opposed to one the screen handles itself. */
class IntentRequest(
    cls: Class<*>,
    extras: Bundle? = null,
    clearTask: Boolean = false,
    clearTop: Boolean = false,
    finishCurrent: Boolean = false,
    finishAffinity: Boolean = false,
) : NavigationRequest(cls, extras, clearTask, clearTop, finishCurrent, finishAffinity)
