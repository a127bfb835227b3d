package app.discover3

import app.model.UiAction
import kotlin.jvm.internal.Lambda

// Forwards a UI action to the fragment; a confirm action gets the reset-list callback
class SearchActionHandler(private val fragment: SearchFragment) : Lambda<Unit>(1), Function1<UiAction, Unit> {
    override fun invoke(action: UiAction) {
        // The incoming confirm action's own callback is dropped and replaced by a list reset.
        if (action is UiAction.ConfirmAction) {
            SearchFragment.showError(fragment, UiAction.ConfirmAction(ResetListAction(fragment)))
        } else {
            SearchFragment.showError(fragment, action)
        }
    }
}
