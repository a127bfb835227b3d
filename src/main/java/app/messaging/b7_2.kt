package app.messaging

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.ui.callbacks.InsetsAwareActivity
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Source of an observable, chosen by [kind]. Kind 2 (the only one in use): the system-bar insets
 * of an [InsetsAwareActivity], emitted whenever the top or bottom inset is non-zero.
 */
class b7_2(val kind: Int, val target: Any) : ObservableOnSubscribe<InsetsAwareActivity.Insets> {
    override fun subscribe(emitter: ObservableEmitter<InsetsAwareActivity.Insets>) {
        when (kind) {
            2 -> {
                val activity = target as InsetsAwareActivity
                ViewCompat.setOnApplyWindowInsetsListener(activity.window.decorView) { _, insets ->
                    val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                    if (bars.top != 0 || bars.bottom != 0) {
                        // Insets keeps the top inset first and the bottom inset second.
                        val newInsets = InsetsAwareActivity.Insets(bars.top, bars.bottom, activity.lastInsets)
                        activity.lastInsets = newInsets
                        if (!emitter.isDisposed) {
                            emitter.onNext(newInsets)
                        }
                    }
                    insets
                }
                emitter.setCancellable {
                    ViewCompat.setOnApplyWindowInsetsListener(activity.window.decorView, null)
                }
            }
            else -> throw IllegalArgumentException("Unknown source kind $kind")
        }
    }
}
