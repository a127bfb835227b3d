package app.rx

import io.reactivex.observers.DisposableObserver

/** Hands each value to [action]; disposing it ends the subscription. Errors and completion are ignored. */
class ConsumerWrapper<T : Any>(private val action: (T) -> Unit) : DisposableObserver<T>() {
    override fun onNext(value: T) = action(value)
    override fun onError(e: Throwable) {}
    override fun onComplete() {}
}
