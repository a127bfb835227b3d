package app.main

import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import app.prefs.PrefsStore
import com.app.tgtg.activities.main.MainActivity
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.installations.FirebaseInstallationsException
import java.io.IOException

/**
 * Runs one of two actions chosen by kind: 0 slides the alert banner of a MainActivity target back
 * in, and any other kind refreshes a FirebaseInstallations target. The target must match kind or
 * the cast throws.
 */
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
                activity.binding!!.alertBanner.clearAnimation()

                // Translation is reset for the banner, plus the top bar and its shadow when
                // showExtras is set.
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

                // Each fade-in runs ActivityTask(activity, 1) at its end, once per animated view.
                val anims2 = ArrayList<View>().apply {
                    add(activity.binding!!.alertBanner)
                    if (showExtras) {
                        add(activity.binding!!.topBar.dismissButton)
                    }
                }
                for (v in anims2) {
                    v.animate()
                        .alpha(1F)
                        .setInterpolator(LinearInterpolator())
                        .setDuration(400L)
                        .withEndAction(ActivityTask(activity, 1))
                        .start()
                }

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

                // Marks the voucher tooltip seen only when the extras were shown.
                if (showExtras) PrefsStore.setVoucherToolTipSeen(true)
            }

            // Refresh the stored Firebase installation and notify its listeners.
            else -> {
                val installations = target as FirebaseInstallations
                // Reads the persisted entry under the class lock; lock?.d() runs even if the read
                // throws, and a null lock is skipped.
                val persisted = synchronized(FirebaseInstallations.lockGenerateFid) {
                    val firebaseApp = installations.firebaseApp
                    firebaseApp.a()
                    val lock = k1.g.a(firebaseApp.a)
                    try {
                        installations.persistedInstallation.readPersistedInstallationEntryValue()
                    } finally {
                        lock?.d()
                    }
                }

                val updated = try {
                    if (persisted.f() != 5 && persisted.f() != 3) {
                        // Without showExtras, an unexpired auth token needs no refresh, so the run
                        // stops here.
                        if (!showExtras && !installations.utils.isAuthTokenExpired(persisted)) {
                            return
                        }
                        installations.d(persisted)
                    } else {
                        installations.h(persisted)
                    }
                } catch (e: FirebaseInstallationsException) {
                    installations.triggerOnException(e)
                    return
                }

                installations.e(updated)
                installations.updateFidListener(persisted, updated)

                if (updated.f() == 4) {
                    installations.updateCacheFid(updated.b)
                }

                if (updated.f() == 5) {
                    installations.triggerOnException(FirebaseInstallationsException())
                } else {
                    val status = updated.c
                    // Status 1 or 2 is reported as an IOException asking the caller to retry.
                    if (status == 2 || status == 1) {
                        installations.triggerOnException(
                            IOException(
                                "Installation ID could not be validated with the " +
                                    "Firebase servers (maybe it was deleted). Firebase " +
                                    "Installations will need to create a new Installation ID and auth " +
                                    "token. Please retry your last request."
                            )
                        )
                    } else {
                        installations.j(updated)
                    }
                }
            }
        }
    }
}
