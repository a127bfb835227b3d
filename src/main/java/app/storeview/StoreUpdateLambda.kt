/*
 * Keeps the map controller on the presenter and refreshes the map right away only if a store is
 * already set.
 */
package app.storeview

import map.MapController

/**
 * Lambda extracted from StoreDetailsPresenter.
 */
class StoreUpdateLambda(val presenter: StoreDetailsPresenter) : (MapController) -> Unit {

    override fun invoke(p1: MapController) {
        presenter.mapController = p1
        if (presenter.store != null) {
            presenter.updateMap()
        }
    }

}
