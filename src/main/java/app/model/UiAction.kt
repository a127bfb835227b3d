/*
 * Closed set of UI actions. Some wrap a callback or a parent-opening action to run, TapAction's
 * callback may be null, and the data-free ones are singletons, so a when over UiAction can be
 * exhaustive.
 */
package app.model

import app.discover3.OpenFiltersFromParentAction
import app.discover3.OpenSearchFromParentAction

sealed class UiAction {
    class NavigateAction(val action: OpenSearchFromParentAction) : UiAction()
    class OpenAction(val action: OpenFiltersFromParentAction) : UiAction()
    class PerformAction(val action: () -> Unit) : UiAction()
    class ConfirmAction(val action: () -> Unit) : UiAction()
    class SubmitAction(val action: () -> Unit) : UiAction()
    class SelectAction(val action: () -> Unit) : UiAction()
    class TapAction(val action: (() -> Unit)?) : UiAction()
    object CancelAction : UiAction()
    object DismissAction : UiAction()
    object SkipAction : UiAction()
    object CloseAction : UiAction()
    object RetryAction : UiAction()
}
