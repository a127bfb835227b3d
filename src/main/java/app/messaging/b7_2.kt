package app.messaging

import androidx.core.view.ViewCompat
import app.ui.callbacks.InsetsAwareActivity
import app.ui.callbacks.SdkInitializer
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Source of the activity's window insets: a subscriber gets each change of the decor view's insets
 * (SdkInitializer emits them).
 */
class b7_2(val kind: Int, val target: Any) : ObservableOnSubscribe<InsetsAwareActivity.Insets> {
    override fun subscribe(emitter: ObservableEmitter<InsetsAwareActivity.Insets>) {
        val activity = target as InsetsAwareActivity
        ViewCompat.setOnApplyWindowInsetsListener(activity.window.decorView, SdkInitializer(activity, emitter))
    }
}
