package signin

import android.app.Activity
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException

/**
 * The Google sign-in: [signInClient]'s intent is started by the caller with request code 4321, and
 * its answer comes back through [handleResult], which hands the ID token to [listener].
 */
class GoogleSignInHelper(val activity: Activity) {

    var listener: SignInListener? = null
    val signInClient: GoogleSignInClient = GoogleSignIn.getClient(
        activity,
        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build(),
    )

    fun handleResult(data: Intent?) {
        val task = GoogleSignIn.getSignedInAccountFromIntent(data)
        val token = if (task.isSuccessful) task.result?.idToken else null
        when {
            token != null -> listener?.onSignedIn(token)
            // 12501 is GoogleSignInStatusCodes.SIGN_IN_CANCELLED
            (task.exception as? ApiException)?.statusCode == 12501 -> listener?.onCancelled()
            else -> listener?.onFailed(task.exception ?: IllegalStateException("Google sign-in failed"))
        }
    }

    companion object {
        const val REQUEST_CODE = 4321
    }
}
