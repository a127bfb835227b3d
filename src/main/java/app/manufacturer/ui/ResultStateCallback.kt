/*
 * Routes UI actions to the item list fragment on the UI thread. Confirm, skip and close set
 * resultReceived before simulating an activity result, with close handled the same as skip. Any
 * other non-null action goes to ItemListFragment.dispatch, and null is ignored.
 */
package app.manufacturer.ui

import app.model.UiAction

class ResultStateCallback(val fragment: ItemListFragment?) :
    Function1<UiAction?, Unit> {
    override fun invoke(action: UiAction?) {
        when (action) {
            null -> return
            is UiAction.ConfirmAction -> {
                fragment!!.resultReceived = true
                // The callback may arrive off the main thread, and the result simulation touches
                // the UI.
                fragment.requireActivity().runOnUiThread { fragment.simulateActivityResult() }
            }
            is UiAction.SkipAction -> {
                fragment!!.resultReceived = true
                fragment.requireActivity().runOnUiThread { fragment.simulateActivityResultForSkip() }
            }

            is UiAction.CloseAction -> {
                fragment!!.resultReceived = true
                fragment.requireActivity().runOnUiThread { fragment.simulateActivityResultForSkip() }
            }
            else -> {
                fragment!!.requireActivity().runOnUiThread { ItemListFragment.dispatch(fragment, action) }
            }
        }
    }
}
