/*
 * Forwards each impression to the discover view model's event repository to be recorded.
 */
package app.discover3

import app.analytics.Impression

class ImpressionTrackAction(private val fragment: DiscoverFragment) : Function1<Impression, Unit> {
    override fun invoke(impression: Impression) {
        this.fragment.discoverViewModel.eventRepository.addImpression(impression)
    }
}
