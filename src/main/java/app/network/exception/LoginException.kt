/*
 * Login failure carrying an optional string resource id and a code that defaults to -1.
 */
package app.network.exception

data class LoginException(val msgResId: Int?, val code: Int = -1) : Throwable()
