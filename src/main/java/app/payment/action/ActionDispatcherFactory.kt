/*
 * Creates dispatchers; DEFAULT is one shared factory, and every DefaultFactory instance compares
 * equal to it.
 */
package app.payment.action

import app.action.Action2

interface ActionDispatcherFactory {
    fun create(handler: ActionCallbacks, action: Action2?): ActionDispatcher

    companion object {
        @JvmField
        val DEFAULT = ActionDispatcher.DefaultFactory()
    }
}
