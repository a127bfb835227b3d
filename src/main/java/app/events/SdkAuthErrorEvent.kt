/*
 * Wraps one x4_2 error value, and toString simply delegates to it.
 */
package app.events

import app.messaging.x4_2

data class SdkAuthErrorEvent(val error: x4_2) {
    override fun toString(): String {
        return error.toString()
    }
}
