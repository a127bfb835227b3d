package app.services.sharing

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer

/** Runs [onResult] once the Facebook share has ended, whether it was posted, cancelled or failed. */
class ShareResultCallback(private val onResult: () -> Unit) : FacebookCallback<Sharer.Result> {
    override fun onSuccess(result: Sharer.Result) = onResult()

    override fun onCancel() = onResult()

    override fun onError(error: FacebookException) = onResult()
}
