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

    /** The handlers tried in order; null until the caller sets them. */
    var modeHandlers: List<FacebookDialogBase<ShareContent<*, *>, Sharer.Result>.ModeHandler>? = null

    val defaultModeHandlers: List<FacebookDialogBase<ShareContent<*, *>, Sharer.Result>.ModeHandler>
        get() = orderedModeHandlers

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
