package app.base

import com.app.tgtg.activities.login.LoginViewModel
import signin.SignInListener

/** Hands the Facebook sign-in's answer to the log-in screens' view model. */
class FacebookSignInCallback(private val viewModel: LoginViewModel) : SignInListener {
    override fun onSignedIn(accessToken: String) = viewModel.loginWithThirdParty("FACEBOOK", accessToken)
    override fun onCancelled() = viewModel.onThirdPartyCancelled()
    override fun onFailed(error: Throwable) = viewModel.onThirdPartyFailed(error)
}
