/*
 * For a non-null error action, reloads buckets, hides the loading view (8 is View.GONE) and shows
 * the error; null is ignored.
 */
package app.discover3

import app.model.UiAction

internal class ErrorHandler(private val fragment: DiscoverFragment) : Function1<UiAction?, Unit> {

    override operator fun invoke(p1: UiAction?) {
        if (p1 != null) {
            fragment.loadBuckets()
            fragment.binding.loadingView.visibility = 8
            fragment.binding.errorView.showError(p1)
        }
    }
}
