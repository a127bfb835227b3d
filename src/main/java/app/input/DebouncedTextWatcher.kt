/*
 * Debounces text input: each change cancels the pending callback and each finished edit schedules
 * a new one after 700 ms, so the callback runs once, with the latest text, after typing pauses.
 */
package app.input

import android.text.Editable
import android.text.TextWatcher
import app.util.Callback
import disposable.Disposable
import scheduler.BackgroundScheduler
import java.util.concurrent.TimeUnit

class DebouncedTextWatcher(val callback: Callback<Editable>) : TextWatcher {
    var pendingTask: Disposable? = null
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable) {
        pendingTask =
            BackgroundScheduler.get().scheduleDelayed(Runnable { callback.accept(s) }, delayMillis.toLong(), TimeUnit.MILLISECONDS)
    }

    /**
     * TextWatcher calls onTextChanged before afterTextChanged for the same edit, so the earlier
     * task is disposed before the new one is scheduled.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (pendingTask != null) {
            pendingTask!!.dispose()
        }
    }

    val delayMillis = 700
}
