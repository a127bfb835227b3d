package social.dialog

import android.app.Activity
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.internal.AppCall
import com.facebook.internal.CallbackManagerImpl
import com.facebook.internal.FacebookDialogBase
import com.facebook.share.Sharer
import com.facebook.share.model.ShareContent
import com.facebook.share.widget.ShareDialog

/**
 * Facebook's share dialog with the steps of its show() open to the caller, which runs them itself
 * (ContextMenuActionListener's Facebook share).
 */
class LinkShareDialog(activity: Activity) : ShareDialog(activity) {

    /** One of the dialog's ways to show content (the Facebook app, the web), open to the caller. */
    inner class Handler internal constructor(private val handler: Any) {
        @Suppress("UNCHECKED_CAST")
        private val mode: FacebookDialogBase<ShareContent<*, *>, Sharer.Result>.ModeHandler
            get() = handler as FacebookDialogBase<ShareContent<*, *>, Sharer.Result>.ModeHandler

        fun canShow(content: ShareContent<*, *>, isBestEffort: Boolean): Boolean = mode.canShow(content, isBestEffort)

        fun createAppCall(content: ShareContent<*, *>): AppCall? = mode.createAppCall(content)
    }

    /** The handlers tried in order; null until the caller sets them. */
    var modeHandlers: List<Handler>? = null

    val defaultModeHandlers: List<Handler>
        get() = orderedModeHandlers.map { Handler(it) }

    val activity: Activity?
        get() = activityContext

    /** The manager the dialog's results go to; the first one set is kept by the caller. */
    @get:JvmName("getResultManager")
    @set:JvmName("setResultManager")
    var callbackManager: CallbackManager? = null

    public override fun createBaseAppCall(): AppCall = super.createBaseAppCall()

    public override fun registerCallbackImpl(
        callbackManager: CallbackManagerImpl,
        callback: FacebookCallback<Sharer.Result>,
    ) = super.registerCallbackImpl(callbackManager, callback)
}
