/*
 * Forwards each reported impression to the discover view model's event repository, with no
 * filtering here.
 */
package app.discover3

import app.analytics.Impression

internal class ImpressionHandler(private val fragment: DiscoverFragment) : Function1<Impression, Unit> {

    override operator fun invoke(impression: Impression) {
        fragment.discoverViewModel.eventRepository.addImpression(impression)
    }

}
