/*
 * Sets the discover view model's last refresh timestamp back to 0L.
 */
package app.discover3

internal class ResetTimestampAction(private val fragment: DiscoverFragment) : Function0<Unit> {

    override operator fun invoke() {
        fragment.discoverViewModel.refreshState.lastRefreshTimestamp = 0L
    }

}
