/*
 * Passes each received impression to the event repository of the fragment's current view model.
 */
package app.favorites

import app.analytics.Impression

class ImpressionListener(
    private val favoritesFragment: FavoritesFragment
) : Function1<Impression, Unit> {
    override fun invoke(impression: Impression) {
        val vm = favoritesFragment.getViewModel()
        vm.eventRepository.addImpression(impression)
    }
}
