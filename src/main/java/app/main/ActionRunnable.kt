/*
 * Runnable that chooses its work by kind. Kind 0 treats target as the MainActivity and brings its
 * alert banner, and the top bar when showExtras is set, back to resting position at full opacity.
 * Any other kind treats target as FirebaseInstallations and requests a token. Each branch casts
 * target unchecked, so the caller must pair kind with a matching target type or a
 * ClassCastException is thrown.
 */
package app.main

import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import app.prefs.PrefsStore
import com.app.tgtg.activities.main.MainActivity
import com.google.firebase.installations.FirebaseInstallations

class ActionRunnable(
    val kind: Int,
    val target: Any,
    val showExtras: Boolean
) : Runnable {

    override fun run() {
        when (kind) {
            // Slide the alert banner back in.
            0 -> {
                val activity = target as MainActivity
                // Clears any view Animation on the banner before the property animations below are
                // started on it.
                activity.binding!!.alertBanner.clearAnimation()

                val items = ArrayList<View>().apply {
                    add(activity.binding!!.alertBanner)
                    if (showExtras) {
                        add(activity.binding!!.topBar.container)
                        add(activity.binding!!.topBar.shadow)
                    }
                }
                for (v in items) {
                    v.animate()
                        .translationY(0F)
                        .setInterpolator(LinearInterpolator())
                        .setDuration(400L)
                        .start()
                }

                val anims2 = ArrayList<View>().apply {
                    add(activity.binding!!.alertBanner)
                    if (showExtras) {
                        add(activity.binding!!.topBar.dismissButton)
                    }
                }
                // The end action is attached to each view in this list, so ActivityTask(activity,
                // 1) runs once without showExtras and twice with it, for the banner and the
                // dismiss button.
                for (v in anims2) {
                    v.animate()
                        .alpha(1F)
                        .setInterpolator(LinearInterpolator())
                        .setDuration(400L)
                        .withEndAction(ActivityTask(activity, 1))
                        .start()
                }

                // These changes apply at once, before the 400 ms animations above finish, because
                // start() only schedules them.
                activity.binding!!.topBar.subtitleView.visibility = View.GONE
                activity.binding!!.topBar.iconView.visibility = View.GONE
                activity.binding!!.topBar.actionButton.visibility = View.GONE

                if (showExtras) {
                    activity.binding!!.topBar.messageText.gravity = Gravity.CENTER
                    activity.binding!!.topBar.dismissButton.visibility = View.VISIBLE
                    activity.binding!!.topBar.container.visibility = View.VISIBLE
                    activity.binding!!.topBar.shadow.visibility = View.VISIBLE
                    activity.binding!!.topBar.container.alpha = 1f
                }

                if (showExtras) PrefsStore.setVoucherToolTipSeen(true)
            }

            // Refresh the stored Firebase installation and notify its listeners.
            else -> {
                // Registers or refreshes the installation; showExtras forces a new auth token.
                val installations = target as FirebaseInstallations
                // The returned Task is not kept, so nothing here waits for or reads the token.
                installations.getToken(showExtras)
            }
        }
    }
}
