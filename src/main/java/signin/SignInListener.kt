package signin

/** What a third-party sign-in hands back: the provider's access token, a cancel or a failure. */
interface SignInListener {
    fun onSignedIn(accessToken: String)
    fun onCancelled()
    fun onFailed(error: Throwable)
}
