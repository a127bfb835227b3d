package app.base

import com.app.tgtg.activities.login.LoginViewModel
import signin.SignInListener

/** Hands the Google sign-in's answer to the log-in screens' view model. */
class GoogleSignInCallback(private val viewModel: LoginViewModel) : SignInListener {
    override fun onSignedIn(accessToken: String) = viewModel.loginWithThirdParty("GOOGLE", accessToken)
    override fun onCancelled() = viewModel.onThirdPartyCancelled()
    override fun onFailed(error: Throwable) = viewModel.onThirdPartyFailed(error)
}
