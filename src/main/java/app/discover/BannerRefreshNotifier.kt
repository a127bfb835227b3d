/*
 * When invoked as a plain callback, posts Unit to the view model's navigationEvent.
 */
package app.discover

import com.app.tgtg.activities.tabdiscover.DiscoverViewModel

class BannerRefreshNotifier(private val viewModel: DiscoverViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.navigationEvent.postValue(Unit)
    }
}
