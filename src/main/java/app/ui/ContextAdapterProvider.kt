/*
 * Supplies a new LoadingPopup built on the host dialog's context.
 */
package app.ui

class ContextAdapterProvider(private val host: EmbeddedCheckoutDialog) : () -> Any {

    override fun invoke(): Any {
            return LoadingPopup(host.context)

    }
}
