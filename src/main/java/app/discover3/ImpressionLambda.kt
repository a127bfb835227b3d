/*
 * Forwards each impression it receives to the search view model's event repository.
 */
package app.discover3

import app.analytics.Impression

class ImpressionLambda(private val searchFragment: SearchFragment) : Function1<Impression, Unit> {
    override fun invoke(impression: Impression) {
        searchFragment.searchViewModel.eventRepository.addImpression(impression)
    }
}
