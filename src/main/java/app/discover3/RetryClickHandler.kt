/*
 * On retry, hides the error panel, resets the top inset set from its height to 0 and zeroes the
 * last refresh timestamp.
 */
package app.discover3

import android.view.View
import databinding.ErrorPanelBinding

internal class RetryClickHandler(private val binding: ErrorPanelBinding, private val fragment: DiscoverFragment) : Function1<View, Unit> {

    override operator fun invoke(view: View) {
        binding.layout.visibility = 8
        fragment.applyTopInsets(0)
        fragment.discoverViewModel.refreshState.lastRefreshTimestamp = 0L
    }
}
