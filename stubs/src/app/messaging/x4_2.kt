// Stands in for Braze's SDK-authentication error under its short name.
package app.messaging

class x4_2(val code: Int, val reason: String?, val userId: String?, val signature: String?) {
    override fun toString() = "BrazeSdkAuthenticationErrorEvent(code=$code, reason=$reason, userId=$userId, signature=$signature)"
}
