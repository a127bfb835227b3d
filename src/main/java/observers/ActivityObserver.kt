package observers

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Observer

/**
 * Observes a screen's view model events; kind picks what is done and target must be the screen that
 * kind casts it to.
 */
class ActivityObserver(val kind: Int, val target: Any) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            // The payment details screen's navigation events: each is the Intent of the screen to
            // open. Other values are ignored.
            else -> {
                val activity = target as Activity
                if (value is Intent) {
                    activity.startActivity(value)
                }
            }
        }
    }
}
