package app.discover3

import app.model.UiAction
import java.net.UnknownHostException

/** An error from the search view model: no connection offers a retry, anything else a dismiss. */
class SearchErrorObserver(private val fragment: SearchFragment) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        SearchFragment.showError(fragment, if (error is UnknownHostException) UiAction.RetryAction else UiAction.DismissAction)
    }
}
