/*
 * Each invocation signals the view model by posting Unit to its navigationEvent.
 */
package app.discover

import com.app.tgtg.activities.tabdiscover.DiscoverViewModel

class FeedRefreshNotifier(private val viewModel: DiscoverViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.navigationEvent.postValue(Unit)
    }
}
