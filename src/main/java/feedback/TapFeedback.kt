/*
 * Gives a 20 ms one-shot vibration on perform and does nothing when the device has no vibrator.
 */
package feedback

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

/** A short vibration when a rating star is tapped; one instance serves the app. */
class TapFeedback(context: Context) {
    private val vibrator = context.applicationContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?

    fun perform() {
        val vibrator = vibrator ?: return
        if (!vibrator.hasVibrator()) return
        // API 26 and later take a VibrationEffect at default amplitude; older releases use the
        // duration-only call.
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(VibrationEffect.createOneShot(TAP_MS, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(TAP_MS)
        }
    }

    companion object {
        private const val TAP_MS = 20L

        @JvmStatic
        var instance: TapFeedback? = null
    }
}
