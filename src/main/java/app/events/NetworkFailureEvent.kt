/*
 * Holds an exception and the request it came with, and toString prints both under a
 * BrazeNetworkFailureEvent label.
 */
package app.events

import app.messaging.b0_2
import app.messaging.c2_2
import app.messaging.i0_2

data class NetworkFailureEvent(
    val originalException: Exception,
    val brazeRequest: c2_2
) {
    init {
        originalException.message
        brazeRequest.j()
        if (brazeRequest !is b0_2 && brazeRequest is i0_2) {
            brazeRequest.c()?.x()
        }
    }

    override fun toString(): String {
        return "BrazeNetworkFailureEvent(originalException=" + originalException +
                ", brazeRequest=" + brazeRequest + ")"
    }
}
