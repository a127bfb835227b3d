/*
 * Forwards UI actions to the fragment, but swaps any confirm action for one wrapping a
 * reload-on-retry callback.
 */
package app.favorites

import app.model.UiAction

class ErrorHandler(private val fragment: FavoritesFragment) : (UiAction) -> Unit {
    override fun invoke(error: UiAction) {
        if (error is UiAction.ConfirmAction) {
            fragment.handleAction(UiAction.ConfirmAction(ReloadOnRetry(fragment)))
        } else {
            fragment.handleAction(error)
        }
    }
}
