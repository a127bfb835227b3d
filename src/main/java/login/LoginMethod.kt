package login

/** How the user proved who they are. */
enum class LoginMethod {
    EMAIL_USER,
    FACEBOOK_USER,
    GOOGLE_USER,
}
