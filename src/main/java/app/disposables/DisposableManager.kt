package app.disposables

import io.reactivex.disposables.CompositeDisposable

/**
 * Holds the subscriptions of one screen, disposed together when the screen goes.
 */
class DisposableManager {
    var compositeDisposable: CompositeDisposable? = null
}
