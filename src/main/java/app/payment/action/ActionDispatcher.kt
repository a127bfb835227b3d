/*
 * Turns an optional action into a single load callback on the handler. A redirect action starts a
 * load with its drawable, and an SDK action clears one with the drawable it returns. A null
 * action, or any other action, does nothing.
 */
package app.payment.action

import app.action.Action2
import app.action.RedirectAction
import app.action.SdkAction

class ActionDispatcher(
    val handler: ActionCallbacks,
    val action: Action2?
) {

    fun dispatch() = when (action) {
        is RedirectAction -> handler.onLoadStarted(action.drawable)
        is SdkAction -> handler.onLoadCleared(action.drawable())
        else -> {
            //no-op
        }
    }

    class DefaultFactory : ActionDispatcherFactory {
        override fun create(handler: ActionCallbacks, action: Action2?) =
            ActionDispatcher(handler, action)

        override fun equals(other: Any?): Boolean {
            return other is DefaultFactory
        }

        override fun hashCode(): Int {
            return DefaultFactory::class.java.hashCode()
        }
    }
}
