package login

/** The third party a sign-in goes through. */
enum class SignInMethod {
    FACEBOOK,
    GOOGLE,
}
