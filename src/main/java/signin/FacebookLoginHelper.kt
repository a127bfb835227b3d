package signin

import android.content.Context
import android.content.Intent
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton

/**
 * Runs the Facebook log-in of [loginButton]: asks for the e-mail and public profile and hands the
 * access token to [listener]. The host activity passes its results on through [onActivityResult].
 */
class FacebookLoginHelper(val context: Context, val loginButton: LoginButton) {

    var listener: SignInListener? = null
    val callbackManager: CallbackManager = CallbackManager.Factory.create()

    init {
        loginButton.setPermissions("email", "public_profile")
        loginButton.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                listener?.onSignedIn(result.accessToken.token)
            }

            override fun onCancel() {
                listener?.onCancelled()
            }

            override fun onError(error: FacebookException) {
                listener?.onFailed(error)
            }
        })
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean =
        callbackManager.onActivityResult(requestCode, resultCode, data)

    fun logOut() {
        LoginManager.getInstance().logOut()
    }
}
