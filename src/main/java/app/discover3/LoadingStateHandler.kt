/*
 * True shows the loading view; false hides it and restores the saved layoutState into the list's
 * layout manager, skipped if none is attached; null does nothing.
 */
package app.discover3

internal class LoadingStateHandler(private val fragment: DiscoverFragment) : Function1<Boolean?, Unit> {

    override operator fun invoke(p1: Boolean?) {
        if (p1 != null) {
            if (p1) {
                fragment.binding.loadingView.visibility = 0
            } else {
                fragment.binding.loadingView.visibility = 8
                fragment.binding.recyclerView.layoutManager?.onRestoreInstanceState(fragment.layoutState)
            }
        }
    }

}
