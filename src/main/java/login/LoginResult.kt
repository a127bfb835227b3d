package login

/**
 * How a login attempt ended: [status] is one of the constants below, [error] the message to show.
 */
class LoginResult(val status: Int, val error: Int? = null) {
    companion object {
        const val LOGGED_IN = 1
        const val FAILED = 2
        const val CANCELLED = 4
        const val NO_CONNECTION = 7
    }
}
